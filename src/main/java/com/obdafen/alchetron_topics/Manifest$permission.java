package com.obdafen.alchetron_topics;

/**
 * Holds the package-scoped permission name for C2D messages.
 */
public final class Manifest$permission {
    public static final String C2D_MESSAGE = "com.obdafen.alchetron_topics.permission.C2D_MESSAGE";
}
