package org.evdevel.sqldroid;

import org.sqldroid.SQLDroidDriver;

/**
 * MainActivity 交给服务器的 JDBC 驱动名(jdbc:sqldroid:路径)。 由 SQLDroid 完成:加载本类时 SQLDroidDriver 已向
 * DriverManager 注册。
 */
public class SqldroidDriver extends SQLDroidDriver {
}
