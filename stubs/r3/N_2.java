// Stand-in for Media3's Player interface; d_2 is its listener, each callback with an empty default body.
package r3;

public interface N_2 {
  interface d_2 {
    /** The playback state changed: 1 idle, 2 buffering, 3 ready, 4 ended. */
    default void G(int state) {}

    /** The tracks or their selection changed. */
    default void V(g0_2 tracks) {}

    /** Playback failed. */
    default void g0(L_2 error) {}

    /** The timeline changed. */
    default void r0(X_2 timeline, int reason) {}

    /** Play-when-ready changed. */
    default void t0(boolean playWhenReady, int reason) {}

    /** Whether the player is playing changed. */
    default void v0(boolean isPlaying) {}
  }
}
