/*
 * Embeds a media player in a Flutter platform view and reports what it does as event maps through
 * an event sink. The constructor builds one of two players: a streaming player, with optional ads,
 * DRM and cast tracks, or a player fed from a completed download in the cache. setEventSink must
 * come next, because both send methods drop events while the sink is null, and most events are
 * also held back until isPlayerReady is set by the ready state or by the first ad. A player
 * listener, an ad listener, Cast session callbacks and a 500 ms progress ticker all share the
 * flags below, and stopCast hands playback back from a Cast receiver. dispose tears everything
 * down in order and must be the last call.
 */
package nativevideo;

import G3.F_2;
import G3.G_2;
import G3.P_2;
import G3.u_2;
import G3.w_2;

import K3.e_2;

import L4.R6_2;
import L4.y_2;

import N4.D_2;

import T3.t_2;

import Y3.i_2;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.mediarouter.app.MediaRouteButton;

import cache.CacheManager;

import cast.CastDialogFactory;
import cast.CastHelper;

import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.plenitas.plenitas_player.ChromeCast.CustomExpandedControllerActivity;
import com.plenitas.plenitas_player.PlaybackService;

import io.flutter.plugin.platform.PlatformView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

import r3.A_2;
import r3.L_2;
import r3.N_2;
import r3.X_2;
import r3.g0_2;

import u3.x;

import util.Logger;
import util.PlaybackHelper;
import util.TrackLoader;

public class NativeVideoView implements PlatformView {
  public PlayerView playerView;

  public ExoPlayer player;
  public final String preferredLanguage;
  /**
   * Only read by setupDownloadedPlayer, where it is the key looked up in the download index.
   */
  public String cacheKey;
  public final String sourceUrl;
  public final String adTagUrl;
  public final String drmLicenseUrl;
  /**
   * Joined with drmLicenseUrl and drmUserAgent, with no separators, to form the license string in
   * both buildMediaSourceFactory and buildLicenseJson.
   */
  public String drmKeyPrefix;
  public final Context context;
  public final String drmUserAgent;
  public final SessionController sessionController;
  public CastHelper castHelper;
  public MediaRouteButton castButton;
  public SessionManager sessionManager;
  public SessionManagerListener sessionListener;
  public boolean isLiveDvr;
  /**
   * When true, no cast button is added in setEventSink and the ready state skips the
   * activeCastSession event.
   */
  public final boolean castButtonHidden;
  public boolean isLocal;
  public e_2 adsLoader;
  public final Handler handler;

  /**
   * Synthetic position for live DVR while the live window is off. The ticker adds 500000 to it on
   * each tick instead of reading the player.
   */
  public double livePositionUs = 0.0;

  /**
   * Set true by the timeline callback once a live stream has a non-empty timeline. It is set back
   * to false when that window is shorter than liveEdgeWindowMs.
   */
  public boolean liveWindowActive = false;
  /**
   * Minimum live window length the timeline callback accepts for DVR, compared against the last
   * window's c() value.
   */
  public final long liveEdgeWindowMs = 60000;
  /**
   * Set by seekTo and seekToLiveEdge and cleared when buffering ends. While it is set, the
   * ticker's paused-live branch and the not-at-edge report in onBufferingChanged are both
   * suppressed.
   */
  public boolean isSeekingToLive = false;


  /**
   * How many trailing manifest tags each timeline change scans for SCTE markers.
   */
  public int scteLookbackCount = 5;
  /**
   * Every SCTE tag already sent. A tag still in the manifest on the next timeline change is not
   * sent again.
   */
  public List<String> scteEvents = new ArrayList<>();

  /**
   * Ticker that posts itself again every 500 ms on handler. isProgressTimerStarted guards it so it
   * is started once, and dispose removes it.
   */
  public final Runnable progressRunnable;
  public final boolean isLoopEnabled;
  public BroadcastReceiver connectivityReceiver;
  /**
   * Null until setEventSink receives a non-null sink. Until then every event is logged and
   * dropped.
   */
  public Eg.c_2.b_2 eventSink;

  public final int startPositionSec;
  public final boolean pipEnabled;

  /**
   * Guards the single start of progressRunnable. Both setEventSink, for local playback, and the
   * ready state check it.
   */
  public boolean isProgressTimerStarted = false;
  /**
   * Gate for most outgoing events. It is set by the ready state, or by the first
   * CONTENT_PAUSE_REQUESTED ad event.
   */
  public boolean isPlayerReady = false;
  /**
   * Set on the ready state. onContentLoaded does nothing until it is true.
   */
  public boolean isPlayerPrepared = false;
  /**
   * Makes onContentLoaded do its work once per instance.
   */
  public boolean isContentLoaded = false;
  /**
   * Lets analyticsFirstPlay be sent once, on the first playing transition after the player is
   * ready and a sink exists.
   */
  public boolean hasFirstPlayed = false;
  public boolean isAutoPlay;


  public boolean mediaSessionEnabled;

  /**
   * Recorded during an ad break, sent with adCompleted, then reset to false for the next break.
   */
  public boolean adClicked = false;
  public boolean adSkipped = false;

  /**
   * Makes analyticsMediaLoaded, and the initial live-edge progress, happen once per instance.
   */
  public boolean analyticsMediaLoaded = false;
  /**
   * Created by buildMediaSourceFactory only on the DRM path. dispose releases it on the player's
   * looper.
   */
  public u_2 drmSessionManager;


  /**
   * Passed to the streaming player's builder. The track-change callback reads it to report
   * bandwidth.
   */
  public i_2 bandwidthMeter;
  public final Activity activity;
  public boolean isBuffering = false;
  public Boolean hasCastSession = false;
  public final Boolean timedMetadataEnabled;

    /**
     * Last cast position: remote milliseconds multiplied by 1000. Zero means none was recorded,
     * and stopCast resets it to zero.
     */
    public double castPositionUs = 0.0;

  /**
   * Most Boolean parameters are unboxed into primitive fields, so passing null for any of them
   * throws NullPointerException. Only timedMetadataEnabled stays boxed, and it is unboxed later in
   * the timeline callback.
   */
  public NativeVideoView(
          Context context,
          String cacheKey,
          String sourceUrl,
          String adTagUrl,
          Boolean isLocal,
          SessionController sessionController,
          String drmLicenseUrl,
          String drmKeyPrefix,
          String preferredLanguage,
          Boolean pictureInPictureEnabled,
          int startPositionSec,
          String title,
          String subtitle,
          String artworkUrl,
          Boolean isLiveStream,
          Activity activity,
          String drmUserAgent,
          Boolean isLiveDvr,
          Boolean castButtonHidden,
          Boolean isLoopEnabled,
          Boolean logEnabled,
          Boolean isAutoPlay,
          Boolean mediaSessionEnabled,
          Boolean timedMetadataEnabled) {
      this.sourceUrl = sourceUrl;
      this.cacheKey = cacheKey;
      this.adTagUrl = adTagUrl;
      this.isLocal = isLocal;
      this.drmLicenseUrl = drmLicenseUrl;
      this.drmKeyPrefix = drmKeyPrefix;
      this.sessionController = sessionController;
      this.preferredLanguage = preferredLanguage;
      this.pipEnabled = pictureInPictureEnabled;
      this.title = title;
      this.subtitle = subtitle;
      this.artworkUrl = artworkUrl;
      this.isLiveStream = isLiveStream;
      this.activity = activity;
      this.context = context;
      this.drmUserAgent = drmUserAgent;
      this.isLiveDvr = isLiveDvr;
      this.castButtonHidden = castButtonHidden;
      this.isLoopEnabled = isLoopEnabled;
      this.logEnabled = logEnabled;
      this.startPositionSec = startPositionSec;
      // The no-argument Handler binds to the calling thread's looper. That thread must have a
      // looper, and the ticker and the delayed ad-resume work run on it.
      this.handler = new Handler();
      this.isAutoPlay = isAutoPlay;
      this.mediaSessionEnabled=mediaSessionEnabled;
      this.timedMetadataEnabled=timedMetadataEnabled;
      // The session controller is initialised before any player exists. The setup calls below hand
      // it the player.
      this.sessionController.init(context);

      // Each tick takes at most one of three branches: content progress while playing, a position
      // report while paused in an active live window, or ad progress while playing with player.w()
      // true.
      progressRunnable = new Runnable() {
          @Override
          public void run() {
              if (player != null) {
                  if (isPlaying() && !player.w()) {
                      // For live DVR with the live window off, a counter is advanced by the tick's
                      // 500 ms, ×1000, instead of reading the player. After 3 ticks from 0 it reads
                      // 1,500,000.
                      if (isLiveDvr && !liveWindowActive) {
                          livePositionUs += 5E05;
                          sendEventWithData("progress", "position", livePositionUs);
                      } else if (!liveWindowActive) {
                          // Milliseconds times 1000, capped at duration so the reported position
                          // never passes the reported length. For example, 10,000 ms gives
                          // 10,000,000, and a duration of 9,990,000 means 9,990,000 is sent.
                          double currentPositionUs = player.getCurrentPosition() * 1000L;
                          double positionToSend = Math.min(currentPositionUs, duration);
                          sendEventWithData("progress", "position", positionToSend);
                      }
                  } else if (!isPlaying() && !player.w()&&liveWindowActive && isLiveStream &&!isSeekingToLive) {
                      sendEventWithData("progress", "position", player.getCurrentPosition()*1000.0);
                      if( player.getCurrentPosition()<duration){
                          sendEventWithData("isInLiveEdge", "liveEdge", false);
                      }
                  }else if (isPlaying() && player.w()) {
                      // adProgress passes the send gate even before the player is ready, so ad
                      // progress reaches the sink during pre-roll.
                      double adPosition = player.getCurrentPosition()*1000.0;
                      sendEventWithData("adProgress", "position", adPosition);
                  }
              }


              // Cast position is polled on each tick, apart from the local player. It is recorded
              // only while the remote client reports that it is playing.
              if (sessionManager != null) {
                  CastSession castSession = sessionManager.getCurrentCastSession();
                  if (castSession != null) {
                      RemoteMediaClient remote = castSession.getRemoteMediaClient();
                      if (remote != null && remote.isPlaying()) {
                          castPositionUs= remote.getApproximateStreamPosition()*1000;
                          sendEventWithData("castPosition", "position", castPositionUs);
                      }
                  }
              }

              // Posts itself again without condition. It stops only when dispose removes the
              // callbacks.
              handler.postDelayed(this, 500);
          }
      };

    // The media session and the player listener are only set up when the player setup built a
    // player.
    if (!isLocal)
        initStreamPlayer();
    else setupDownloadedPlayer();

    if (player != null) {
      startMediaSession();

      attachPlayerListener();
    }


  }

  /**
   * Stored as the player's value times 1000. For example, 120,000 ms becomes 120,000,000.
   */
  public double duration;
  public final boolean isLiveStream;
  public final String subtitle;
  public final String artworkUrl;
  public final String title;
  /**
   * Maps built by getMapFromFormat. collectTracks clears and rebuilds this list.
   */
  public List audioTracks = new ArrayList();
  public Map selectedAudioTrack = new HashMap<>();
  public List subtitleTracks = new ArrayList();
  public Map selectedSubtitleTrack = new HashMap<>();
  /**
   * Cast MediaTrack list for the remote MediaInfo. It stays empty unless the DRM branch's
   * TrackLoader callbacks have run.
   */
  public List mediaTracks;
  /**
   * Same id for the media notification and for the cancel in dispose.
   */
  public final int NOTIFICATION_ID = 151;
  public String currentQuality = "auto";
  /**
   * -1 means no video quality has been seen yet, so the first quality-change event has no
   * previous_bitrate.
   */
  public int currentBitrate = -1;

    /**
     * Created only for local playback with PiP enabled on API 26 or later. dispose detaches it
     * from the player.
     */
    public D_2 mediaNotification;
  public NotificationManager notificationManager;
  /**
   * Filled in asynchronously by startMediaSession once the controller future completes. It stays
   * null if the connection fails.
   */
  public y_2 mediaController;
  /**
   * Kept so that dispose can remove this same listener from the player.
   */
  public N_2.d_2 playerListener;

  /**
   * Converts a track format to a map with its display name and language code.
   *
   * @param format The format to convert
   * @return Map containing the format's display name and language code
   */
  public static Map getMapFromFormat(r3.u_2 format) {
    Map map = new HashMap();
    if (format.b != null)
      map.put("displayName", format.b);
    else {
        if (format.d != null) {
            // If there is no label, the language code is shown as a name in its own language. For
            // example, the code "es" gives "español". If both fields are null, displayName is
            // missing from the map.
            Locale locale = new Locale(format.d);
            map.put("displayName", locale.getDisplayName(locale));
        }
    }
    // languageCode is always put, even when it is null.
    map.put("languageCode", format.d);
    return map;
  }

  public void sendEventWithData(String type, String key, Object value) {
      if (eventSink == null) {
          Logger.log(logEnabled, new String[]{"Android", "FlNativeView", "EventSink"},
                  "Cannot send the event '" + type + "' to Flutter because the eventSink is null.",
                  Logger.Level.ERROR);
          return;
      }

      // Before the player is ready, only these types, plus startLoading, adProgress and
      // adDuration, pass the gate. For example, an early "progress" is logged and dropped.
      boolean isImportantEvent = type.equals("malformedDVR") ||
              type.equals("mediaError") ||
              type.equals("playerReady");

      boolean canSendEvent = isPlayerReady ||
              type.equals("startLoading") ||
              isImportantEvent ||
              type.equals("adProgress") ||
              type.equals("adDuration");

      if (canSendEvent) {
          // Each event is a new map with eventType and exactly one payload key.
          Map map = new HashMap();
          map.put("eventType", type);
          map.put(key, value);
          eventSink.b(map);
      } else {
          Logger.log(logEnabled, new String[]{"Android", "FlNativeView", "EventSink"},
                  "Cannot send the event '" + type + "' to Flutter because the video is not prepared.",
                  Logger.Level.ERROR);
      }
  }


    public final boolean logEnabled;

    public AdEvent.AdEventListener createAdEventListener() {
        return adEvent -> {
            AdEvent.AdEventType type = adEvent.getType();

            switch (type) {
                // An ad that starts before the content is ready marks the player ready. The ad
                // events that follow can then pass the send gate.
                case CONTENT_PAUSE_REQUESTED:
                    sessionController.setAdPlaying(true);
                    if (!isPlayerReady) {
                        isPlayerReady = true;
                        sendEvent("playerReady");
                        sendEvent("analyticsInitialized");
                    }
                    sendEvent("adStarted");
                    break;
                case STARTED:
                    // Read while the ad is playing, so this is the ad's length in milliseconds,
                    // scaled by 1000.
                    sendEventWithData("adDuration", "duration", player.getDuration() * 1000.0);
                    break;

                case CONTENT_RESUME_REQUESTED:
                case AD_BREAK_FETCH_ERROR:
                    if (type == AdEvent.AdEventType.AD_BREAK_FETCH_ERROR) {
                        Logger.log(logEnabled, new String[]{"FLNativeView", "ADS"}, "Ad break fetch error: " + type, Logger.Level.ERROR);
                    }

                    // Waits 750 ms and then acts only if player.w() is false. After reporting, the
                    // ad flags are reset and onContentLoaded runs, which itself does nothing until
                    // the player is prepared.
                    new Handler().postDelayed(() -> {
                        if (player != null && !player.w()) {
                            Map<String, Object> analyticsMap = new HashMap<>();
                            analyticsMap.put("ad_used", adClicked);
                            analyticsMap.put("ad_ommited", adSkipped);
                            sendEventWithData("adCompleted", "analyticsData", analyticsMap);

                            adClicked = false;
                            adSkipped = false;
                            sessionController.setAdPlaying(false);
                            onContentLoaded();
                        }
                    }, 750);
                    break;
                case CLICKED:
                    adClicked = true;
                    break;
                case SKIPPED:
                    adSkipped = true;
                    break;
                default:
                    Logger.log(logEnabled, new String[]{"EVENTS", "ADS:"}, "Ads:" + type, Logger.Level.DEBUG);
                    break;
            }
        };
    }

  /**
   * Adds a second callback to the remote client. On idle it hands playback back locally, and if
   * the receiver finished the media it also runs the end-of-playback logic. It returns quietly
   * when there is no session or no remote client.
   */
  public void registerCastCallback() {

    final CastSession castSession = CastContext.getSharedInstance(context).getSessionManager()
            .getCurrentCastSession();
    if (castSession == null) {
      return;
    }

    final RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
    if (remoteMediaClient == null) {
      return;
    }

    remoteMediaClient.registerCallback(new RemoteMediaClient.Callback() {
      @Override
      public void onStatusUpdated() {
        MediaStatus mediaStatus = remoteMediaClient.getMediaStatus();
        if (mediaStatus == null) {
          return;
        }
        if (mediaStatus.getPlayerState() == MediaStatus.PLAYER_STATE_IDLE) {
          stopCast();
          if (mediaStatus.getIdleReason() == MediaStatus.IDLE_REASON_FINISHED) {
            onPlaybackEnded();
          }
        }
      }
    });

  }

  /**
   * Needs castButton and castHelper to be set. addCastButton sets the button only for streams with
   * the button shown, and castHelper exists only after initStreamPlayer. The session listener is
   * added only while sessionManager is null, and stopCast nulls it again, so each cast cycle
   * registers a fresh listener.
   */
  public void initCast() {
    castButton.setDialogFactory(new CastDialogFactory(castHelper));
    CastContext castContext = CastContext.getSharedInstance(context);

    // A click is simulated on the button so the route dialog from CastDialogFactory opens without
    // user input.
    clickView(castButton);

    if (sessionManager == null) {
      sessionManager = castContext.getSessionManager();
      sessionListener = createSessionListener();
      sessionManager.addSessionManagerListener(sessionListener);
    }
  }

  /**
   * Applies the code through the player's parameter chain, then returns the first cached map with
   * any value equal to the code. A display name can match too. If nothing matches, it returns null
   * and selectedAudioTrack is left unchanged.
   */
  public Map selectAudioTrack(String code) {
    player.J(player.d0()
            .F()
            .P()
            .R(code)
            .D());

    for (Map track : (List<Map>) audioTracks) {
      if (track.containsValue(code)) {
        selectedAudioTrack = track;
        return track;
      }
    }
    return null;
  }

  /**
   * "none" only disables the text type. Any other code enables the text type and passes the code
   * in the same chain.
   */
  public Map selectSubtitleTrack(String code) {

    // 3 is the text track type
    if (code.equals("none")) {
      player.J(player.d0()
              .F()
              .W(3, true)
              .D());

    } else {

      player.J(player.d0()
              .F()
              .P()
              .W(3, false)
              .T(code)
              .D());


    }
    for (Map track : (List<Map>) subtitleTracks) {
      if (track.containsValue(code)) {
        selectedSubtitleTrack = track;
        return track;
      }
    }
    // A code with no matching map, including "none", clears the selection to null. This differs
    // from selectAudioTrack.
    selectedSubtitleTrack = null;
    return null;

  }

  /**
   * Builds a media source factory that shares one DRM session manager across all items and
   * resolves the ads loader through the adsLoader field.
   */
  public final t_2 buildMediaSourceFactory(Context context) {
    x3.q_2.b_2 drmHttpDataSourceFactory = new x3.q_2.b_2();

    // The license string is the three fields joined with nothing between them. A null field
    // appears as the text "null".
    G_2 drmCallback = new G_2(
            this.drmLicenseUrl + this.drmKeyPrefix + this.drmUserAgent,
            drmHttpDataSourceFactory
    );

    // Each DRM instance is asked for security level "L3". If creating it throws P_2, the factory
    // returns a G3.y_2 instead of failing.
    drmSessionManager = new G3.h_2.b_2()
            .g(r3.h_2.d, uuid -> {
              try {
                F_2 mediaDrm = F_2.B(uuid);
                mediaDrm.C("securityLevel", "L3");
                return mediaDrm;
              } catch (P_2 e) {
                return new G3.y_2();
              }
            })
            .d(false)
            .a(drmCallback);

    x3.q_2.b_2 httpDataSourceFactory = new x3.q_2.b_2();

    // Every media item gets the same drmSessionManager instance.
    w_2 drmProvider = mediaItem -> drmSessionManager;


    x3.p_2.a_2 upstreamFactory = new x3.p_2.a_2(context, httpDataSourceFactory);

    t_2 mediaSourceFactory = new t_2(context)
            .o(upstreamFactory);
    // The provider reads adsLoader each time it is called, so it returns whatever loader the field
    // holds at that moment.
    mediaSourceFactory.r(new U3.a_2.b_2() {
      @Override
      public U3.a_2 a(A_2.b_2 adsConfiguration) {
        return adsLoader;
      }
    }, playerView);

    return mediaSourceFactory.c(drmProvider);
  }

  /**
   * Tracks the cast session lifecycle. Starting marks casting active, a started session moves
   * playback to the receiver, and ending or suspension hands playback back through stopCast.
   */
  public SessionManagerListener createSessionListener() {
    return new SessionManagerListener() {
      @Override
      public void onSessionStarting(Session session) {
        sessionController.setCasting(true);
        castHelper.setCastActive(true);
      }

      @Override
      public void onSessionStarted(Session session, String sessionId) {
        startCastPlayback();

        // While in PiP, no expanded controller opens and registerCastCallback is skipped. Only the
        // idle handler from startCastPlayback then applies.
        if (!sessionController.isInPip) {
          Intent intent = new Intent(context, CustomExpandedControllerActivity.class);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          context.startActivity(intent);
          registerCastCallback();
        }
      }

      @Override
      public void onSessionStartFailed(Session session, int error) {
        castHelper.setCastConnected(false);
      }

      @Override
      public void onSessionEnding(Session session) {
      }

      @Override
      public void onSessionEnded(Session session, int error) {
        stopCast();
      }

      @Override
      public void onSessionResumed(Session session, boolean wasSuspended) {
      }

      @Override
      public void onSessionResumeFailed(Session session, int error) {
      }

      @Override
      public void onSessionSuspended(Session session, int reason) {
        // stopCast already sets casting to false and sends stopCast, so a suspension sends that
        // event twice.
        stopCast();
        sessionController.setCasting(false);
        sendEvent("stopCast");
      }

      @Override
      public void onSessionResuming(Session session, String sessionId) {
      }
    };
  }

  /**
   * Rebuilds the audio and subtitle lists from the player's current track groups. It returns an
   * empty map while player.w() is true. Text tracks need a language. Audio tracks need a language
   * other than "und".
   */
  public Map collectTracks() {
    Map map = new HashMap();
    if (!player.w()) {
      Map newSelectedAudioTrack = new HashMap();
      audioTracks.clear();
      subtitleTracks.clear();
      Iterator trackGroups = player.U().b().h_5();
      while (trackGroups.hasNext()) {
        g0_2.a_2 trackGroup = (g0_2.a_2) trackGroups.next();
        switch (trackGroup.c().c) {
          case 3: // text
            for (int i = 0; i < trackGroup.a; i++) {
              r3.u_2 subtitle = trackGroup.d(i);
              if (subtitle.d != null) {
                Map subtitleTrack = getMapFromFormat(subtitle);
                subtitleTracks.add(subtitleTrack);
                if (trackGroup.i(i))
                  selectedSubtitleTrack = subtitleTrack;
              }
            }
            break;
          case 1: // audio
            for (int j = 0; j < trackGroup.a; j++) {
              r3.u_2 audio = trackGroup.d(j);
              if (audio.d != null && !audio.d.equals("und")) {
                Map audioTrack = getMapFromFormat(audio);
                audioTracks.add(audioTrack);
                // Only the next assignment depends on this check. The preferred-language check
                // below runs for every qualifying audio track.
                if (trackGroup.i(j))
                  selectedAudioTrack = audioTrack;

                  // A track in the preferred language that is not selected is remembered, and the
                  // last such match wins. For example, with preference "en", "es" selected and
                  // "en" unselected, "en" is selected afterwards.
                  if (preferredLanguage != null && preferredLanguage.equals(audio.d)
                          && !trackGroup.i(j)) {
                      newSelectedAudioTrack = audioTrack;
                  }
              }
            }
            break;
        }
      }
      if (!newSelectedAudioTrack.isEmpty()) {
        selectAudioTrack((String) newSelectedAudioTrack.get("languageCode"));
        // The new selection replaces the map that selectAudioTrack found, so it is set even if no
        // value matched there.
        selectedAudioTrack = newSelectedAudioTrack;
      }
      map.put("audioTracks", audioTracks);
      // The key is spelled "subtitlesTracks", which differs from the field name.
      map.put("subtitlesTracks", subtitleTracks);
    }

    return map;
  }

  public List getAudioTracks() {
    return audioTracks;
  }

  public Map getSelectedAudioTrack() {
    return selectedAudioTrack;
  }


  /**
   * Returns c() of the window at the current index. updateDuration scales it by 1000, and
   * seekToLiveEdge seeks straight to it.
   */
  public long getCurrentWindowDuration() {
    return player.b0().r(player.E0(), new X_2.d_2()).c();
  }

  public Map getSelectedSubtitleTrack() {
    return selectedSubtitleTrack;
  }

  /**
   * Active live windows use the current window's value. Everything else uses the player's
   * duration. Both are scaled by 1000.
   */
  public void updateDuration() {
      if (player == null) {
          return;
      }
      if (liveWindowActive && isLiveStream) {
          duration = getCurrentWindowDuration() * 1000L;
      } else {
          duration = player.getDuration() * 1000.0;
      }
  }

  public ExoPlayer getPlayer() {
    return this.player;
  }

  public List getSubtitleTracks() {
    return subtitleTracks;
  }

  public double getDuration() {
    return duration;
  }

  /**
   * True only on API 26 or later when the picture-in-picture app op is allowed for this package.
   * Older APIs always return false.
   */
  public boolean isPipAvailable() {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          AppOpsManager appOpsManager = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
          int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                  android.os.Process.myUid(), activity.getPackageName());
          return mode == AppOpsManager.MODE_ALLOWED;
      }
      return false;
  }

  public boolean isPlaying() {
      return player != null && player.isPlaying();
  }

  /**
   * Runs its body at most once, and only after the ready state. It is skipped while player.w() is
   * true, and the ad-resume path calls it again for that case.
   */
  public void onContentLoaded() {
      if (isContentLoaded) {
          return;
      }
      if (!isPlayerPrepared) {
          return;
      }
      if (player == null || player.w()) {
          return;
      }

      isContentLoaded = true;
      updateDuration();
      Map map = new HashMap();
      map.put("duration", duration);
      map.put("videoTracks", collectTracks());
      // May be null when the player has no video format yet.
      map.put("videoResolution", getVideoResolution());

      sendEventWithData("loadedContent", "data", map);

      if (player.h() != null) {
          Map videoFormat = new HashMap();
          videoFormat.put("bitRate", String.valueOf(player.h().h));
          // Empty until collectTracks finds a selected audio track, so languageCode may be null.
          videoFormat.put("languageCode", selectedAudioTrack.get("languageCode"));
          sendEventWithData("analyticsVideoFormat", "videoFormat", videoFormat);
      }


      if (!pipEnabled) {
          sendEventWithData("pipIsAvailable", "pipIsAvailable", isPipAvailable());
      }

      if (!analyticsMediaLoaded) {
          analyticsMediaLoaded = true;
          sendEvent("analyticsMediaLoaded");

          // For live streams, the first report places the position at the window end and marks the
          // live edge. For example, a window of 120,000 is sent as 120,000,000.
          if (isLiveStream) {
              long liveDuration = getCurrentWindowDuration();
              if (liveDuration > 0) {
                  sendEventWithData("progress", "position", liveDuration * 1000);
                  sendLiveEdgeState(true);
              }
          }
      }
  }

    /**
     * Requires sessionManager to be set, which initCast does. Local playback is paused first, then
     * the source is loaded on the receiver from the current local position, with the license
     * string as custom data.
     */
    public void startCastPlayback() {

    pausePlayback();

    CastSession castSession = sessionManager.getCurrentCastSession();

    JSONObject jsonObject = buildLicenseJson();
    MediaMetadata metadata = buildCastMetadata();

    MediaInfo mediaInfo = new MediaInfo.Builder(this.sourceUrl)
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setMetadata(metadata)
            .setMediaTracks(this.mediaTracks)
            .setCustomData(jsonObject)
            .build();

    // Milliseconds from the local player, or 0 if there is none.
    long seekMs = player != null ? player.getCurrentPosition() : 0;
    MediaLoadRequestData loadRequestData = new MediaLoadRequestData.Builder()
            .setMediaInfo(mediaInfo)
            .setCurrentTime(seekMs)
            .build();

    if (castSession != null) {
      RemoteMediaClient client = castSession.getRemoteMediaClient();
      if (client != null) {
        client.load(loadRequestData);

        // A new status callback is added each time this runs, and each one turns remote play,
        // pause and idle into events.
        client.registerCallback(new RemoteMediaClient.Callback() {
          @Override
          public void onStatusUpdated() {
            MediaStatus status = client.getMediaStatus();
            if (status != null) {
              switch (status.getPlayerState()) {
                case MediaStatus.PLAYER_STATE_PLAYING:
                  sendEvent("castPlay");

                  break;
                case MediaStatus.PLAYER_STATE_PAUSED:
                  sendEvent("castPause");

                  break;
                // When the receiver goes idle, stopCast runs. registerCastCallback adds a second
                // idle handler that also ends playback when the receiver finished the video.
                case MediaStatus.PLAYER_STATE_IDLE:
                  stopCast();

                  break;
              }
            }
          }
        });

        sendEvent("startCast");
      }
    }
  }

  /**
   * Builds a player only from the download index, over the cache data source. Any exception sends
   * mediaError, but the sink is still null during construction, so that event is only logged.
   */
  public final void setupDownloadedPlayer() {
      try {
          this.bandwidthMeter = new i_2.b_2(context).a();
          y3.c_2.c_3 cacheDataSourceFactory = CacheManager.getCacheDataSourceFactory(context);
          playerView = new PlayerView(context);

          // Needs playerView already built, because it reads the view's video surface.
          setSecureSurface();
          CacheManager cacheManager = CacheManager.getInstance(context);

          // A player is only built when the cache index holds this key with state 3. Otherwise
          // player stays null, and setEventSink reports a mediaError.
          O3.c_2 download = cacheManager.getDownloadIndex().h(cacheKey);
          // 3 marks a completed download
          if (download != null && download.b == 3) {
              O3.u_2 request = download.a;
              A_2 baseItem = request.c();

              t_2 mediaSourceFactory = new t_2(cacheDataSourceFactory);

              player = new ExoPlayer.Builder(context)
                      .n(mediaSourceFactory)
                      .j();

              A_2.c_2 mediaItemBuilder = baseItem.a();

              // The download request's b value replaces the item's URI.
              mediaItemBuilder.m(request.b);

              // When the request has an e value, it is attached to a DRM configuration on the
              // item.
              if (request.e != null) {
                  A_2.f_2 drmConfig = new A_2.f_2.a_2(r3.h_2.d)
                          .l(request.e)
                          .i();
                  mediaItemBuilder.d(drmConfig);
              }

              r3.G_2.b_2 metadataBuilder = new r3.G_2.b_2()
                      .o0(this.title)
                      .n0(this.subtitle)
                      .P(" ");



                  // A null artwork URL sets null here. An empty string still goes through
                  // Uri.parse.
                  metadataBuilder.R(this.artworkUrl != null ? Uri.parse(this.artworkUrl) : null);


              mediaItemBuilder.g(metadataBuilder.I());

              A_2 mediaItem = mediaItemBuilder.a();

              playerView.setUseController(false);
              playerView.setPlayer(player);
              player.e(mediaItem);
              player.J(player.d0()
                      .F().W(3, true).D());

              player.Q(true);
              // The controller receives the player only when a download was found. Otherwise it
              // keeps the player from earlier calls.
              sessionController.setLocal(isLocal);
              sessionController.setPlayer(player);
          }
      } catch (Exception e) {
          sendEvent("mediaError");
      }
  }

  /**
   * Pausing always reports that the view left the live edge, and then reports the new play state.
   */
  public void pausePlayback() {
      if (player != null) {
          player.pause();
          sendLiveEdgeState(false);
          onPlayStateChanged(isPlaying());
      }
  }

  /**
   * For streams, playback resumes only when castHelper exists and is not casting. The play state
   * is reported either way.
   */
  public void resumePlayback() {
      if (player != null) {
          if (isLocal || (castHelper != null && !castHelper.isCasting())) {
              player.o();
          }

          onPlayStateChanged(isPlaying());
      }
  }

  /**
   * Builds the streaming player with the bandwidth meter, builds an item with metadata and
   * optional ads, picks a DRM or plain media source, and hands the player and a new CastHelper to
   * the session controller.
   */
  public void initStreamPlayer() {
    this.bandwidthMeter = new i_2.b_2(context).a();
    playerView = new PlayerView(context);

    player = new ExoPlayer.Builder(context)
            .k(bandwidthMeter)
            .j();
    setSecureSurface();


    playerView.setPlayer(player);

    playerView.setUseController(false);
    r3.G_2.b_2 metadataBuilder = new r3.G_2.b_2()
            .o0(this.title)
            .n0(this.subtitle)
            .P(" ");

    if (this.artworkUrl != null && !this.artworkUrl.isEmpty()) {
      try {
          metadataBuilder.R(Uri.parse(this.artworkUrl));
      } catch (Exception e) {
        Logger.log(logEnabled, new String[]{"FLNativeView", "playerInit:"}, "Invalid URL format for artwork" + this.artworkUrl, Logger.Level.ERROR);
      }

    }
    r3.G_2 metadata = metadataBuilder.I();
    A_2.c_2 mediaItemBuilder;
    A_2 mediaItem;
    // With an ad tag, the item carries the ads configuration. The ads loader is created with the
    // ad listener and bound to this player before the source is set.
    if (this.adTagUrl != null && !this.adTagUrl.isEmpty()) {
      A_2.b_2 adsConfiguration = new A_2.b_2.a_2(Uri.parse(adTagUrl))
              .c();
      mediaItemBuilder = new A_2.c_2()
              .m(Uri.parse(sourceUrl))
              .b(adsConfiguration);
      mediaItem = mediaItemBuilder.a();

      adsLoader = new e_2.b_2(context)
              .b(createAdEventListener())
              .c(true)
              .a();

      adsLoader.n(this.player);

      adsLoader.h();
    } else {
      mediaItemBuilder = new A_2.c_2().m(
              Uri.parse(sourceUrl)
      );
      mediaItem = mediaItemBuilder.a();

    }
    // Metadata is applied to the item in both branches.
    mediaItem = mediaItem.a()
            .g(metadata)
            .a();

    mediaTracks = new ArrayList();
    t_2 mediaSourceFactory;

    // With a license URL, the DRM factory is used. That branch fetches the playlist's subtitle and
    // audio tracks for cast. Each cast track id is the current list size plus one, so ids start at 1.
    if (this.drmLicenseUrl != null && !this.drmLicenseUrl.isEmpty()) {
      mediaSourceFactory = this.buildMediaSourceFactory(context);
        TrackLoader.loadSubtitleTracks(this.sourceUrl, subtitleTracksMap -> {
          for (Map.Entry<String, String> entry : subtitleTracksMap.entrySet()) {
            MediaTrack.Builder mediaTrackBuilder = new MediaTrack.Builder(
                    this.mediaTracks.size() + 1,
                    MediaTrack.TYPE_TEXT)
                    .setName(entry.getKey())
                    .setSubtype(MediaTrack.SUBTYPE_SUBTITLES)
                    .setContentId(entry.getValue())
                    .setLanguage(entry.getKey());

            this.mediaTracks.add(mediaTrackBuilder.build());
          }

        });
        // Audio entries are added to the same list as the subtitles, so ids continue after
        // whatever is already there. The two callbacks may finish in either order.
        TrackLoader.loadAudioTracks(this.sourceUrl, audioTracksMap -> {
          for (Map.Entry<String, String> entry : audioTracksMap.entrySet()) {
            MediaTrack.Builder mediaTrackBuilder = new MediaTrack.Builder(
                    this.mediaTracks.size() + 1,
                    MediaTrack.TYPE_AUDIO)
                    .setName(entry.getKey())
                    .setSubtype(2)
                    .setContentId(entry.getValue())
                    .setLanguage(entry.getKey());

            this.mediaTracks.add(mediaTrackBuilder.build());
          }
        });

    } else {
      x3.p_2.a_2 dataSourceFactory = new x3.p_2.a_2(context);
      // The plain path resolves the ads loader through the field at call time, the same way the
      // DRM path does.
      mediaSourceFactory = new t_2(dataSourceFactory)
              .r(adTagUri -> adsLoader, playerView);

    }

    player.d(mediaSourceFactory.f(mediaItem));


    sessionController.setPipEnabled(pipEnabled);
    sessionController.setPlayer(player);
    sessionController.setAutoPlay(isAutoPlay);

    // castHelper is created only here, so local playback has none.
    castHelper = new CastHelper(player);
    sessionController.setCastHelper(castHelper);

      player.q(1.0f);
  }

  @Override
  public void dispose() {
      if (castButton != null) {
          castButton.setOnClickListener(null);
          castButton.setVisibility(View.GONE);
          castButton = null;
      }

      if (sessionManager != null) {
          sessionManager.removeSessionManagerListener(sessionListener);
          sessionListener = null;
          sessionManager = null;
      }

      if (connectivityReceiver != null) {
          // The receiver is registered only for streams in setEventSink, so this runs only after
          // that.
          context.unregisterReceiver(connectivityReceiver);
      }

      sessionController.setPlayer(null);
      sessionController.setEventSink(null);

      activity.getWindow().clearFlags(
              WindowManager.LayoutParams.FLAG_SECURE);

      handler.removeCallbacks(progressRunnable);
      // Also drops pending delayed work posted to this handler.
      handler.removeCallbacksAndMessages(null);

      if (adsLoader != null) {
          adsLoader.n(null);
          adsLoader.l();
          adsLoader = null;
      }

      if (notificationManager != null) {
          notificationManager.cancel(NOTIFICATION_ID);
          notificationManager = null;
      }

      if (mediaController != null) {
          if (PlaybackService.instance != null) {
              PlaybackService.instance.release();
          }
          mediaController.release();
          mediaController = null;
      }

      // The DRM session manager's release is posted on the player's looper while playerView and
      // player are still there.
      if(drmSessionManager != null && playerView != null ){
          new Handler(player.W0()).post(() -> {
              drmSessionManager.release();
              drmSessionManager = null;
          });
      }

      // playerView is used without a null check, so dispose must not run twice.
      playerView.removeAllViews();
      playerView.setPlayer(null);
      playerView = null;

      if (player != null) {
          if (mediaNotification != null) {
              mediaNotification.t(null);
              mediaNotification = null;
          }

          player.stop();

          // The listener is removed before release so that no state callbacks reach this view
          // during release.
          player.A(playerListener);
          player.release();
          player = null;

          PlaybackHelper.clearPlayer();
      }

  }

    /**
     * time is in milliseconds, and duration divided by 1000 brings it back to milliseconds. A seek
     * within 1000 ms of the end counts as the edge. For example, with a duration of 120,000,000,
     * 119,500 is at the edge and 118,000 is not.
     */
    public void seekTo(long time) {
        if (isLiveStream && liveWindowActive) {
            boolean isLiveEdge = time >= (duration / 1000.0 - 1000);

            sendLiveEdgeState(isLiveEdge);
            isSeekingToLive = isLiveEdge;
        }

        player.t(time);
    }

    /**
     * Seeks to the current window's value and marks the live edge before the seek.
     */
    public void seekToLiveEdge() {
        sendLiveEdgeState(true);
        isSeekingToLive = true;
        player.t(getCurrentWindowDuration());
    }


    /**
     * Unless a seek to live is in progress, any buffering change reports that the view left the
     * edge. The end of buffering clears the seek-to-live flag.
     */
    public void onBufferingChanged(boolean isBuffering) {
        this.isBuffering = isBuffering;

        if (!isSeekingToLive) {
            sendLiveEdgeState(false);

        }
        if(!isBuffering &&isSeekingToLive){
            isSeekingToLive=false;
        }

        sendEventWithData("buffering", "isBuffering", isBuffering);


    }

  @Override
  public View getView() {
    return this.playerView;
  }

  /**
   * With looping on, playback restarts from 0. Otherwise it sends finish events and pauses on the
   * last frame.
   */
  public void onPlaybackEnded() {
    if (isLoopEnabled) {
      player.t(0);
      player.o();
    } else {
      sendEvent("analyticsFinished");
      sendEvent("endVideo");
      player.pause();
    }

  }

  /**
   * Same gate as sendEventWithData, except that adProgress and adDuration are not let through
   * here.
   */
  public void sendEvent(String type) {
      if (eventSink == null) {
          Logger.log(logEnabled, new String[]{"Android", "FlNativeView", "EventSink"},
                  "Cannot send the event '" + type + "' to Flutter because the eventSink is null.", Logger.Level.ERROR);
          return;
      }

      boolean isImportantEvent = type.equals("malformedDVR") ||
              type.equals("mediaError");

      boolean canSendEvent = isPlayerReady ||
              type.equals("startLoading") ||
              isImportantEvent ||
              type.equals("playerReady");

      if (canSendEvent) {
          Map map = new HashMap();
          map.put("eventType", type);
          eventSink.b(map);
      } else {
          Logger.log(logEnabled, new String[]{"Android", "FlNativeView", "EventSink"},
                  "Cannot send the event '" + type + "' to Flutter because the video is not prepared.", Logger.Level.ERROR);
      }
  }

  /**
   * Does something only for live DVR streams with an active window. Leaving the edge also sends
   * the current position, scaled by 1000.
   */
  public void sendLiveEdgeState(boolean isAtLiveEdge){
    if(isLiveDvr&&isLiveStream&&liveWindowActive){
        if (!isAtLiveEdge&&player!=null){
            sendEventWithData("progress", "position", player.getCurrentPosition()*1000L);

        }
        sendEventWithData("isInLiveEdge", "liveEdge", isAtLiveEdge);
    }
  }

  /**
   * Called from both play callbacks and from pause and resume, so a single change can send
   * contentResume or contentPause more than once.
   */
  public void onPlayStateChanged(boolean isPlaying) {
    if (isPlaying) {
        if (!hasFirstPlayed && eventSink != null && isPlayerReady) {
            hasFirstPlayed = true;
            sendEvent("analyticsFirstPlay");
        }
      sendEvent("contentResume");
    } else {
      sendEvent("contentPause");
    }
  }

    /**
     * A null sink is ignored. The order matters: the sink is stored before any event so the send
     * methods can deliver, and a missing player ends the setup with mediaError.
     */
    public void setEventSink(Eg.c_2.b_2 eventSink) {
        if (eventSink != null) {
            this.eventSink = eventSink;
            sessionController.setEventSink(eventSink);

            if (player == null) {
                sendEvent("mediaError");
                return;
            }

            // The cast button, receiver, notification and progress timer depend on isLocal.
            if (!castButtonHidden && !isLocal) {
                addCastButton();
            }

            if (isLocal) {
                createNotificationChannel(context);
            }

            // Local playback starts the ticker here. Streams start it on the first ready state.
            if (isLocal && !isProgressTimerStarted) {
                handler.post(progressRunnable);
                isProgressTimerStarted = true;
            }

            player.m();
            player.i(1);

            resumePlayback();

            if (startPositionSec > 0) {
                // The start position is in seconds. For example, 90 seeks to 90,000 ms.
                player.t((long) startPositionSec * 1000);
            }

            if (!isLocal) {
                registerNetworkReceiver();
            }
        }
    }

    public void setTrackingEnabled(boolean tracking) {
        sessionController.setTrackingEnabled(tracking);
    }

    public void setAnalyticsEnabled(boolean enabled) {
        sessionController.setAnalyticsEnabled(enabled);
    }

    /**
     * Only on the DRM path, and only when the view's surface is a SurfaceView, is that surface
     * marked secure.
     */
    public final void setSecureSurface() {
    if (this.drmLicenseUrl != null && !this.drmLicenseUrl.isEmpty()) {
        View videoSurfaceView = playerView.getVideoSurfaceView();
        if (videoSurfaceView instanceof SurfaceView) {
            ((SurfaceView) videoSurfaceView).setSecure(true);
        }
    }
}


  /**
   * The button starts hidden. initCast later simulates a click on it to open the route dialog.
   */
  public void addCastButton() {
      // Create new cast button
      castButton = new MediaRouteButton(context);

      // Setup the button with cast framework
      CastButtonFactory.setUpMediaRouteButton(context, castButton);

      // Start hidden
      castButton.setVisibility(View.GONE);

      // Add button overlay onto player's view
      playerView.addView(castButton);
  }

    /**
     * Returns null rather than an empty map when there is no player or no format.
     */
    public Map getVideoResolution() {
        Map map = new HashMap();
        if (player == null || player.h() == null)
            return null;
        map.put("width", player.h().t);
        map.put("height", player.h().u);
        return map;
    }

  /**
   * Uses the same joined string as the DRM callback. On a JSONException the object is returned
   * without the key.
   */
  public final JSONObject buildLicenseJson() {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("licenseUrl", this.drmLicenseUrl + this.drmKeyPrefix + this.drmUserAgent);
    } catch (JSONException e) {
      Logger.log(logEnabled, new String[]{"ERROR", "onSessionStarted"}, "onSessionStarted:", Logger.Level.ERROR);
    }
    return jsonObject;
  }

  public final void attachPlayerListener() {
      playerListener = new N_2.d_2() {
          // Uses the state numbers given in the case labels below.
          @Override
          public void G(int state) {
              N_2.d_2.super.G(state);

              switch (state) {
                  case 1: // idle
                      sendEvent("startLoading");
                      break;
                  case 2: // buffering
                      onBufferingChanged(true);
                      break;
                  case 4: // ended
                      // Ending during PiP releases the PiP session, clears the PiP state and moves
                      // the task to the back before the end handling runs.
                      if (sessionController.isInPip) {
                          if (sessionController.pipSession != null) {
                              sessionController.pipSession.release();
                          }

                          sessionController.pipSession = null;
                          sessionController.isInPip = false;
                          activity.moveTaskToBack(true);
                      }

                      onPlaybackEnded();
                      break;
                  case 3: // ready
                      isPlayerPrepared = true;
                      onBufferingChanged(false);

                      // Started at most once. Local playback may already have started it in
                      // setEventSink.
                      if (!isProgressTimerStarted) {
                          isProgressTimerStarted = true;
                          handler.post(progressRunnable);
                      }

                      // Passes the player and sink again, since the sink may have been set after
                      // construction.
                      sessionController.setPlayer(player);
                      sessionController.setEventSink(eventSink);

                      // Local playback is marked ready on every ready state, but onContentLoaded
                      // still runs its body only once.
                      if(isLocal){
                          isPlayerReady = true;
                          sendEvent("playerReady");

                          onContentLoaded();
                          updateDuration();
                      }else {
                          // For streams, readiness waits until player.w() is false. Otherwise it
                          // comes from the ad listener.
                          if (!player.w()) {
                              isPlayerReady = true;
                              sendEvent("playerReady");
                              sendEvent("analyticsInitialized");

                              onContentLoaded();
                          }
                      }

                      // Reports an existing cast session on each ready state, unless the button is
                      // hidden.
                      if (!castButtonHidden && CastContext.getSharedInstance(context).getSessionManager().getCurrentCastSession() != null) {
                          sendEventWithData("activeCastSession", "activeCastSession", true);
                      }
                      break;
              }

          }

          @Override
          public void V(g0_2 tracks) {

              Iterator trackGroupIterator = tracks.b().h_5();
              while (trackGroupIterator.hasNext()) {
                  g0_2.a_2 trackGroup = (g0_2.a_2) trackGroupIterator.next();
                  // 2 is the video track type
                  if (trackGroup.e() != 2 || !trackGroup.g())
                      continue;
                  // Only the first format of a selected video group is used. Its i value is
                  // divided by 1000, so 2,500,000 gives 2500. Its u value becomes the label, so
                  // 720 gives "720p".
                  r3.u_2 format = trackGroup.d(0);
                  int bitrateKbps = format.i / 1000;
                  String quality = format.u + "p";
                  // Handle quality updates
                  if (bitrateKbps != currentBitrate) {
                      // The meter's e() value is divided by 1000 and truncated to an int.
                      int bandwidth = (int) (bandwidthMeter.e() / 1000);
                      Map analyticsData = new HashMap<>();
                      analyticsData.put("previous_quality", currentQuality);
                      analyticsData.put("actual_quality", quality);
                      analyticsData.put("quality_change_cause", "red");
                      analyticsData.put("bandwidth", String.valueOf(bandwidth));

                      // No previous_bitrate is sent on the first change, while the value is still
                      // -1.
                      if (currentBitrate != -1) {
                          analyticsData.put("previous_bitrate", String.valueOf(currentBitrate));
                      }

                      analyticsData.put("actual_bitrate", String.valueOf(bitrateKbps));

                      sendEventWithData("analyticsQualityChange", "analyticsData", analyticsData);

                      currentQuality = quality;
                      currentBitrate = bitrateKbps;
                  }

              }
          }
          @Override
          public void g0(L_2 playbackException) {
              N_2.d_2.super.g0(playbackException);

                Map map = new HashMap();
              // Every error puts its numeric code and localized message in the map, even for code
              // 1002, which sends nothing.
              map.put("errorCode", playbackException.a);
              map.put("errorMessage", playbackException.getLocalizedMessage());

              switch (playbackException.a) {
                  case 1002:
                      u3.r_2.d("FLNativeView", "Behind live window error: " + playbackException.getLocalizedMessage());
                      // Code 1002 calls m, D and o on the player and sends no event to the sink.
                      player.m();
                      player.D();
                      player.o();
                      break;

                  case 2001:
                  case 2002:
                      u3.r_2.d("FLNativeView", "Network error occurred: " + playbackException.getLocalizedMessage());
                      map.put("errorType", "NETWORK");
                      sendEventWithData("mediaError", "data", map);
                      break;

                  case 6003:
                  case 6004:
                      u3.r_2.d("FLNativeView", "DRM error occurred: " + playbackException.getLocalizedMessage());
                      map.put("errorType", "DRM");
                      sendEventWithData("mediaError", "data", map);
                      break;

                  case 4001:
                  case 4002:
                  case 4005:
                      u3.r_2.d("FLNativeView", "Decoder error: " + playbackException.getLocalizedMessage());
                      map.put("errorType", "DECODER");
                      sendEventWithData("mediaError", "data", map);
                      break;

                  default:
                      u3.r_2.d("FLNativeView", "Unexpected error: " + playbackException.getLocalizedMessage());
                      map.put("errorType", "UNKNOWN");
                      sendEventWithData("mediaError", "data", map);
                      break;
              }
          }

          // Recomputes the live-window state on every timeline change, then optionally scans the
          // current window's H3.i_2 object for SCTE tags.
          @Override
          public void r0(X_2 timeline, int reason) {
              if (player == null || player.w()) {
                  return;
              }

              X_2.d_2 window = new X_2.d_2();

              // This reads the last window of the timeline. On an empty timeline, timeline.t() - 1 is
              // -1, and that index is used before the size check below.
              long liveDuration = timeline.r(timeline.t() - 1, window).c();

                if (timeline.t() > 0 && isLiveStream) {
                    liveWindowActive = true;

                    // A live window shorter than 60000 is treated as unusable for DVR. The view is
                    // pinned to the live edge while the window is still on, the live window is
                    // switched back off, and "malformedDVR" is reported. This check runs on every
                    // timeline change.
                    if (liveDuration < liveEdgeWindowMs) {

                        sendLiveEdgeState(true);

                        liveWindowActive = false;
                        sendEvent("malformedDVR");
                    }

                }

              // window is reused and now holds the current index's window instead of the last one.
              window = timeline.r(player.E0(), window);

              // timedMetadataEnabled is unboxed here, so it must not be null.
              if (window.d instanceof H3.i_2&&timedMetadataEnabled) {
                  H3.i_2 manifest = (H3.i_2) window.d;
                  List<String> tags = manifest.b.b;

                  // With fewer than scteLookbackCount tags, nothing is scanned.
                  if (tags.size() >= scteLookbackCount) {
                      for (final String tag : tags.subList(tags.size() - scteLookbackCount, tags.size()))

                      {
                          player.h0();
                          boolean isSCTE35 = tag.contains("#EXT-OATCLS-SCTE35");
                          if (!isSCTE35 || scteEvents.contains(tag)) {
                              continue;
                          }

                          scteEvents.add(tag);

                          // The payload is everything after the first colon. For example,
                          // "#EXT-OATCLS-SCTE35:ABC" sends "ABC".
                          sendEventWithData("liveEvent", "scte35", tag.substring(tag.indexOf(":") + 1));
                      }

                  }
              }

          }
          @Override
          public void t0(boolean playWhenReady, int reason) {
              N_2.d_2.super.t0(playWhenReady, reason);
              // Both this callback and v0 call onPlayStateChanged, so one change can produce two
              // events.
              onPlayStateChanged(playWhenReady);
          }
          @Override
          public void v0(boolean isPlaying) {
              N_2.d_2.super.v0(isPlaying);
              onPlayStateChanged(isPlaying);
          }

      };

      player.u0(playerListener);
  }


    /**
     * Hands the player to PlaybackHelper right away. After 100 ms on the main looper, it connects
     * a controller to PlaybackService asynchronously. Any failure is logged and leaves
     * mediaController null.
     */
    public void startMediaSession() {
        if (mediaSessionEnabled) {
            PlaybackHelper.setPlayer(player);

            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                try {
                    R6_2 sessionToken = new R6_2(context,
                            new ComponentName(context, PlaybackService.class));

                    ListenableFuture <y_2> controllerFuture =
                            new y_2.a_2(context, sessionToken).b();

                    // directExecutor runs the listener on whichever thread completes the future.
                    controllerFuture.addListener(() -> {
                        try {
                            mediaController = controllerFuture.get();
                        } catch (ExecutionException | InterruptedException e) {
                            u3.r_2.d("FLNativeView", "Failed to connect to MediaSession: " + e.getMessage());
                        } catch (Exception e) {
                            u3.r_2.d("FLNativeView", "Unexpected error connecting to MediaSession: " + e.getMessage());
                        }
                    }, MoreExecutors.directExecutor());

                } catch (Exception e) {
                    u3.r_2.d("FLNativeView", "Failed to setup MediaSession: " + e.getMessage());
                }
            }, 100);
        }
    }

  /**
   * Always uses the movie media type. An image is added only when the artwork URL is non-empty.
   */
  public final MediaMetadata buildCastMetadata() {
    MediaMetadata metadata = new MediaMetadata(
            MediaMetadata.MEDIA_TYPE_MOVIE);
    if (this.artworkUrl != null && !this.artworkUrl.isEmpty()) {
      metadata.addImage(new WebImage(Uri.parse(this.artworkUrl)));
    }
    metadata.putString(MediaMetadata.KEY_TITLE, this.title);
    metadata.putString(MediaMetadata.KEY_SUBTITLE, this.subtitle);

    return metadata;
  }

  /**
   * Each connectivity broadcast calls player.m() and resumes playback. Each call to this method
   * replaces the stored receiver, and dispose unregisters only the last one.
   */
  public void registerNetworkReceiver() {
      connectivityReceiver =  new BroadcastReceiver() {
          @Override
          public void onReceive(Context context, Intent intent) {
              if (player == null) {
                  return;
              }
              player.m();
              resumePlayback();
          }
      };

      IntentFilter intentFilter = new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
      context.registerReceiver(connectivityReceiver, intentFilter);
  }

  /**
   * Does nothing unless PiP is enabled and the API is 26 or later. The low-importance channel and
   * the notification use the same "CHANNEL_ID" string and NOTIFICATION_ID.
   */
  public void createNotificationChannel(Context context) {
      if (!pipEnabled || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
          return;
      }
      notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

      NotificationChannel notificationChannel =
              x.a("CHANNEL_ID", "Notifications", NotificationManager.IMPORTANCE_LOW);

      notificationManager.createNotificationChannel(notificationChannel);

      mediaNotification = new D_2.c_2(context, NOTIFICATION_ID, "CHANNEL_ID")
              .b(new NotificationDescriptionAdapter(this.title, this.subtitle, context, this.artworkUrl))
              .a();

      mediaNotification.t(player);
      mediaNotification.u(false);
      mediaNotification.v(false);
  }

  public void openExpandedController() {
      Intent intent = new Intent(context, CustomExpandedControllerActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
  }

  /**
   * The click is posted to the view's queue, so it runs on a later pass of the UI loop.
   */
  public final void clickView(View view) {
      view.post(view::performClick);
  }

  /**
   * Hands playback back from the receiver. It seeks the local player to the last cast position,
   * resumes it, ends the session and removes the listener, then resets the cast state and sends
   * events to the sink.
   */
  public void stopCast() {

    try {
      sessionController.setCasting(false);
            if (player != null) {
                // A castPositionUs of 0 means no cast position was recorded, so the local position
                // is kept. Example: 42,000,000 / 1000 gives 42,000. The value is reset to 0 after
                // this call.
                long positionToSeekTo = (castPositionUs != 0)
                        ? (long) castPositionUs / 1000
                        : player.getCurrentPosition();

                player.t(positionToSeekTo);
                resumePlayback();
            }
      castHelper.setCastConnected(false);

    } catch (NullPointerException e) {
      // The catch covers a missing castHelper or player state inside the block. The teardown below
      // still runs.
      Logger.log(logEnabled, new String[]{"CAST", "ERROR"}, "stopCast:", Logger.Level.ERROR);
    }
    // Removing the listener and nulling the manager means the next cast needs initCast again to
    // register a fresh listener.
    if (sessionManager != null && sessionListener != null) {
      sessionManager.removeSessionManagerListener(sessionListener);
      sessionManager.endCurrentSession(true);
      sessionListener = null;
      sessionManager = null;
    }

        castPositionUs = 0;
      sessionController.setCasting(false);
      // Sent even when no session existed. Together with stopCast, this tells the sink that
      // casting is over.
      sendEventWithData("activeCastSession", "activeCastSession", false);
      sendEvent("stopCast");
      castHelper.setCastActive(false);



  }
}
