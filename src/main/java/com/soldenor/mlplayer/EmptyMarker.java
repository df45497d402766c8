/*
 * Declares no members; it is a pure marker type for classes that implement it.
 */
package com.soldenor.mlplayer;

public interface EmptyMarker {

}
