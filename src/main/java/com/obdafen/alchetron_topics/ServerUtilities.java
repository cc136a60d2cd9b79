/*
 * Holds one shared private Random instance as its only member.
 */
package com.obdafen.alchetron_topics;

import java.util.Random;

public final class ServerUtilities {

    private static final Random random = new Random();

}
