package app.util;

import app.log.DebugLog;

/**
 * A named logger writing through DebugLog with its name as the tag.
 */
public class Logger {
    private final String name;

    private Logger(String name) {
        this.name = name;
    }

    /**
     * Each call makes a new logger, and loggers are not cached.
     */
    public static Logger getLogger(String name) {
        return new Logger(name);
    }

    public void debug(String msg) {
        DebugLog.debug(name, msg);
    }

    public void info(String msg) {
        DebugLog.info(name, msg);
    }

    public void error(String msg) {
        DebugLog.error(name, msg);
    }
}
