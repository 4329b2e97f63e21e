/*
 * Keeps non-null items in insertion order; once maxCount (50) is reached, add first drops the
 * oldest, giving a bounded first-in-first-out log.
 */
package com.evdevel.hdlm.entitys;

import java.util.ArrayList;
import java.util.List;

/**
 * 队列（先进先出)
 * @param <E>
 */

public class ChatContainer<E>
{
    private int maxCount = 50;// 当前队列的最大存储容量
    private List<E> list = new ArrayList<E>();// 默认是以ArrayList做为底层集合容器存储数据的

    public int getCount()
    {
        return list.size();
    }

    public void remove(E item)
    {
        list.remove(item);
    }

    public void remove(int index)
    {
        list.remove(index);
    }

    public void add(E item)
    {
        if (item != null)
        {
            if (getCount() >= maxCount)
            {
                // 如果队列已经达到队列的最大存储容量(使用maxCount属性设置),那么就移除队列的第一个项（即先进先出）
                remove((int) 0);
            }
            list.add(item);
        }
    }

    public List<E> getAllItems()
    {
        // Returns the live backing list, not a copy, so additions made through it skip the
        // capacity check.
        return list;
    }
}
