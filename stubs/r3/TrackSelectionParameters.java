// Stand-in for Media3's track selection parameters: preferred audio and text languages and disabled track
// types. F() starts a builder from them; the player applies them to its tracks.
package r3;

import java.util.HashSet;
import java.util.Set;

public class TrackSelectionParameters {
  public final String preferredAudioLanguage;
  public final String preferredTextLanguage;
  public final Set<Integer> disabledTrackTypes;

  TrackSelectionParameters(String audio, String text, Set<Integer> disabled) {
    this.preferredAudioLanguage = audio;
    this.preferredTextLanguage = text;
    this.disabledTrackTypes = disabled;
  }

  public TrackSelectionParameters() {
    this(null, null, new HashSet<>());
  }

  public Builder F() {
    return new Builder(this);
  }

  public static class Builder {
    private String audio;
    private String text;
    private final Set<Integer> disabled;

    Builder(TrackSelectionParameters from) {
      audio = from.preferredAudioLanguage;
      text = from.preferredTextLanguage;
      disabled = new HashSet<>(from.disabledTrackTypes);
    }

    /** Clears track overrides; this stand-in holds none. */
    public Builder P() {
      return this;
    }

    public Builder R(String language) {
      audio = language;
      return this;
    }

    public Builder W(int trackType, boolean isDisabled) {
      if (isDisabled) disabled.add(trackType);
      else disabled.remove(trackType);
      return this;
    }

    public Builder T(String language) {
      text = language;
      return this;
    }

    /**
     * The set stays shared with this builder and mutable, while Media3 builds an immutable copy.
     */
    public TrackSelectionParameters D() {
      return new TrackSelectionParameters(audio, text, disabled);
    }
  }
}
