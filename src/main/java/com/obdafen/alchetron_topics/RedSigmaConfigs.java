/*
 * Loads redsigmaconfigs.properties through the context class loader once, when the class is
 * initialised, and answers every lookup from that copy. getSetting returns null for an absent key.
 */
package com.obdafen.alchetron_topics;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class RedSigmaConfigs {
    private static final Properties settings = new Properties();

    static {
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream("redsigmaconfigs.properties")) {
            settings.load(in);
        } catch (IOException err) {
            // If reading fails, class initialisation fails with it, and any later use of the class
            // also fails.
            throw new ExceptionInInitializerError(err);
        }
    }

    public static String getSetting(String propertyName) {
        return settings.getProperty(propertyName);
    }
}
