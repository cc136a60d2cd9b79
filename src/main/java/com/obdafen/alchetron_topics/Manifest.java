package com.obdafen.alchetron_topics;

/**
 * The app's own permission names.
 */
public final class Manifest {

    /**
     * Holds the package-scoped permission name for C2D messages.
     */
    public static final class permission {
        public static final String C2D_MESSAGE = "com.obdafen.alchetron_topics.permission.C2D_MESSAGE";
    }
}
