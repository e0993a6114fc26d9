package com.pritatec.sdk.vivo;

/**
 * Network time reply, e.g. {"data":{"t":"1700000000000"}}.
 */
public class NetTimeResponse {

    public Data data;

    public static class Data {
        /**
         * Holds the time as text, for example "1234567", which is taken as server time in
         * milliseconds.
         */
        public String t;
    }
}
