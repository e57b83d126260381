package com.beltetix.parkinglot.utils;

/**
 * 描述：常量，服务器地址
 */
public class Constants {

    /**
     * Server root, ending in "/". Set with the system property parkinglot.server; defaults to a
     * server on this machine.
     */
    public static String SERVER = System.getProperty("parkinglot.server", "http://127.0.0.1:8080/");
    public static String BASE_URL = SERVER;   // relative paths such as "login/login" are appended
}
