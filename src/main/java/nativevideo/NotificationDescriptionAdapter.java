/*
 * Supplies fixed notification text: the title and subtitle are stored once at construction and
 * returned for any player passed in, so the text does not change when the player's current item
 * changes.
 */
package nativevideo;

import N4.D_2;
import android.content.Context;
import androidx.media3.exoplayer.ExoPlayer;

/** Describes the view's media in its notification: the title and the subtitle as text. */
public class NotificationDescriptionAdapter implements D_2.Adapter {
  private final String title;
  private final String subtitle;
  public final Context context;
  public final String artworkUrl;

  /**
   * Arguments are stored as given, with no check, so a null title or subtitle is returned as null
   * text.
   */
  public NotificationDescriptionAdapter(String title, String subtitle, Context context, String artworkUrl) {
    this.title = title;
    this.subtitle = subtitle;
    this.context = context;
    this.artworkUrl = artworkUrl;
  }

  @Override
  public CharSequence getCurrentContentTitle(ExoPlayer player) {
    return title;
  }

  @Override
  public CharSequence getCurrentContentText(ExoPlayer player) {
    return subtitle;
  }
}
