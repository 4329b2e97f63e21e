package com.evdevel.hdlm.utils;

public class Constant {
    
    /**
     * Coin type codes; the same values 0 and 1 are reused below as request result codes.
     */
    public static final int MCOIN = 0;//马币
    public static final int HCOIN = 1;//哈币

    /***请求操作是否成功 ***/
    public static final int SUCCESS=0;//成功
    public static final int FAIL=1;//失败
}
