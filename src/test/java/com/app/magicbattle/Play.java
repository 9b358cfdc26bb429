package com.app.magicbattle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The start: plays the game under Robolectric, the host. It prints what the screen shows, then
 * reads lines: the id of a view to tap (or the word of a button with no id), "back", or "quit".
 * What a step made heard is printed as "♪" lines, and a toast as "toast:".
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
    /** Whether the music of the screen on show was playing when last looked at. */
    private boolean playing;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Play.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * The host's part: MediaPlayer.create finds every sound. Each lasts an hour, since Robolectric's
     * looping player slows down with every loop. Animation frames wait for the clock, instead of
     * moving it on to their end.
     */
    static void host() {
        ShadowChoreographer.setPaused(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
    }

    /** Opens the activity that an Intent names, as the system does, and lets it start. */
    static ActivityController<? extends Activity> open(Intent intent) throws ClassNotFoundException {
        host();
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup();
    }

    static Intent launcher() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    @Test
    public void play() throws Exception {
        ActivityController<? extends Activity> screen = open(launcher());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        idle(5000);
        report(screen.get());
        show(screen.get());
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            String name = line.trim();
            Activity activity = screen.get();
            if (name.equals("back")) {
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else {
                View view = find(activity.findViewById(android.R.id.content), name);
                if (view == null) {
                    System.out.println("nothing here is called " + name);
                    continue;
                }
                view.performClick();
            }
            idle(5000);
            report(activity);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                screen.pause().stop().destroy();
                screen = open(next);
                playing = false;
                idle(5000);
                report(screen.get());
            } else if (activity.isFinishing()) {
                System.out.println("== closed ==");
                return;
            }
            show(screen.get());
        }
    }

    /** Lets the clock run, a step at a time, so that steps that delayed steps post run too. */
    static void idle(long millis) {
        for (long step = 0; step < millis; step += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /**
     * Prints each sound that the screen's SoundPool played since last time, its music starting or
     * pausing, and a toast that appeared.
     */
    void report(Activity activity) throws IllegalAccessException {
        SoundPool pool = field(activity, SoundPool.class);
        MediaPlayer player = field(activity, MediaPlayer.class);
        String music = null;
        for (Field raw : R.raw.class.getFields()) {
            int sound = raw.getInt(null);
            for (int i = shadowOf(pool).getResourcePlaybacks(sound).size(); i > 0; i--) {
                System.out.println("♪ " + raw.getName());
            }
            if (DataSource.toDataSource("android.resource://" + activity.getPackageName() + "/" + sound)
                    .equals(shadowOf(player).getDataSource())) {
                music = raw.getName();
            }
        }
        shadowOf(pool).clearPlayed();
        boolean now = shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED;
        if (now != playing) {
            System.out.println("♪ " + music + (now ? " plays" : " pauses"));
            playing = now;
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
    }

    /** The screen's own field of that type: its SoundPool or its MediaPlayer. */
    static <T> T field(Activity activity, Class<T> type) throws IllegalAccessException {
        for (Field field : activity.getClass().getDeclaredFields()) {
            if (field.getType() == type) {
                return type.cast(field.get(activity));
            }
        }
        return null;
    }

    static View find(View view, String name) {
        if (name.equals(idName(view)) || (view.getId() == View.NO_ID && view instanceof TextView
                && name.equals(((TextView) view).getText().toString().replace("\n", " ")))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String idName(View view) {
        return view.getId() == View.NO_ID ? null : view.getResources().getResourceEntryName(view.getId());
    }

    static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        print(activity.findViewById(android.R.id.content));
    }

    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = idName(view);
        String shows = "";
        // An animation, running or finished and held, gives the view its alpha at this moment.
        Transformation held = new Transformation();
        if (view.getAnimation() != null) {
            view.getAnimation().getTransformation(AnimationUtils.currentAnimationTimeMillis(), held);
        }
        boolean seen = view.getAlpha() * held.getAlpha() > 0;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            shows = "\"" + ((TextView) view).getText().toString().replace("\n", " ") + "\"";
        } else if (seen && view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            int picture = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            shows = "[" + (picture > 0 ? view.getResources().getResourceEntryName(picture) : "picture") + "]";
        } else if (seen && view instanceof ImageView && view.getBackground() != null) {
            shows = "(shown)";
        }
        if (name != null ? !shows.isEmpty() || view.isClickable() : view.isClickable() && view instanceof TextView) {
            System.out.println((name == null ? "" : name + " ") + shows);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
