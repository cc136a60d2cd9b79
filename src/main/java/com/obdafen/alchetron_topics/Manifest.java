package com.obdafen.alchetron_topics;

/**
 * Empty outer class. Permission constants live in Manifest$permission.
 */
public final class Manifest {
}
