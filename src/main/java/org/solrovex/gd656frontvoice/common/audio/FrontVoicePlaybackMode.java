/*
 * Request kind: LOCAL carries no position, POSITION carries a point, and ENTITY carries an entity
 * id plus a point.
 */
package org.solrovex.gd656frontvoice.common.audio;

public enum FrontVoicePlaybackMode {
    LOCAL,
    POSITION,
    ENTITY
}
