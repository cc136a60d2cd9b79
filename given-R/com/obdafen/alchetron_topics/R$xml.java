/*
 * Holds the IDs of two XML resources as consecutive inlined int constants.
 */
package com.obdafen.alchetron_topics;

public final class R$xml {
    public static final int searchable = 2131034112;
    public static final int widget_provider = 2131034113;
}
