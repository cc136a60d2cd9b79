/*
 * R itself is empty; each resource type's IDs sit in its own R$ class.
 */
package com.obdafen.alchetron_topics;

public final class R {
}
