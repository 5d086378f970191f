/*
 * Runs the real app under Robolectric on a 480 by 320 screen. It opens each game from the
 * MainActivity menu, reaches the games' private fields by reflection, and plays through touch
 * events sent to the root view while the game's drawing thread runs. A Screen holder gives the
 * games a surface whose canvas draws into a bitmap and records which threads locked it. Settings
 * go through the shared preferences file "save", whose keys IM, IP and Iapple are written by
 * SetPlay and read by the games.
 */
package synolio.vicp.env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import java.lang.reflect.Field;
import java.security.Permission;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

/** The game app as MainActivity joins it, on the 480x320 screen that the games are drawn for. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp")
public class GameAppTest {

    /**
     * The menu controller of the game opened last, kept so playThreeRounds can pause, stop and
     * destroy that activity at the end.
     */
    private static ActivityController<MainActivity> lastMenu;

    @Before
    public void theHostKnowsTheSounds() {
        // Every media source is reported as 100 ms long with no preparation delay, so the games'
        // MediaPlayers can prepare and play under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /** Real graphics, as on a device: a Canvas takes only a mutable bitmap. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void startShowsTheMenuAndMyMainView() {
        // The four menu pictures must be visible, and MyMainView must be the content frame's
        // second child, above main.xml.
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int id : new int[] {R.id.iv01, R.id.iv02, R.id.ivsub, R.id.ivsb}) {
            assertTrue(menu.findViewById(id).isShown());
        }
        View bee = ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(1);
        assertTrue(bee instanceof MyMainView && bee.isShown());
        Bitmap a01 = BitmapFactory.decodeResource(menu.getResources(), R.drawable.a01);
        // w and h are a fifth of a01's width and height. The check expects a01 drawn shrunk to
        // that size at the top left: its centre pixel lands at the centre of the w by h box, and
        // the pixels just right of and just below the box stay transparent.
        int w = a01.getWidth() / 5, h = a01.getHeight() / 5;
        Bitmap screen = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
        bee.draw(new Canvas(screen));
        assertEquals(a01.getPixel(w * 5 / 2, h * 5 / 2), screen.getPixel(w / 2, h / 2));
        assertEquals(0, screen.getPixel(w + 1, h / 2));
        assertEquals(0, screen.getPixel(w / 2, h + 1));
    }

    @Test
    public void additionGame() throws Exception {
        MyGameViewTwo game = (MyGameViewTwo) openGame(R.id.iv01, true);
        // The panel's first line is the question: the two operands joined by +.
        assertEquals(game.add01 + "+" + game.add02, panel(game)[0]);
        // Told which field holds the right answer and which boolean marks a round as checked.
        playThreeRounds(game, "result", "collisionCheck", true);
    }

    /** Played with music and sound off: no outcome plays a sound. */
    @Test
    public void multiplicationGame() throws Exception {
        MyGameViewThree game = (MyGameViewThree) openGame(R.id.iv02, false);
        assertEquals(game.add01 + "X" + game.add02, panel(game)[0]);
        playThreeRounds(game, "result", "checking", false);
    }

    @Test
    public void subtractionGame() throws Exception {
        SubPlay game = (SubPlay) openGame(R.id.ivsub, true);
        // Subtraction shows result, a full-width minus sign, then add01, and add02 is the field it
        // passes as the answer.
        assertEquals(game.result + "－" + game.add01, panel(game)[0]);
        playThreeRounds(game, "add02", "checking", true);
    }

    @Test
    public void onlyATouchBelowTheCatchersTopMovesIt() throws Exception {
        MyGameViewTwo game = (MyGameViewTwo) openGame(R.id.iv01, false);
        // A touch exactly at stry, the catcher's top, leaves strx unchanged. One pixel lower moves
        // the catcher so its centre is at 400, that is strx = 400 minus half of bitmap02's width.
        int strx = game.strx;
        touch(game, 400, game.stry);
        assertEquals(strx, game.strx);
        touch(game, 400, game.stry + 1);
        assertEquals(400 - game.bitmap02.getWidth() / 2, game.strx);
    }

    @Test
    public void settingsShowTheSavedValuesAndSaveWritesThemForTheGames() {
        // The stored false, true and 3 must show as radio buttons 2, 3 and 6 checked.
        save().edit().putBoolean("IM", false).putBoolean("IP", true).putInt("Iapple", 3).commit();
        SetPlay settings = openSettings();
        assertChecked(settings, R.id.eRadioButton2, R.id.eRadioButton3, R.id.eRadioButton6);

        // Buttons 1, 4 and 7 must then be saved by bt01 as IM true, IP false and Iapple 5.
        settings.findViewById(R.id.eRadioButton1).performClick();
        settings.findViewById(R.id.eRadioButton4).performClick();
        settings.findViewById(R.id.eRadioButton7).performClick();
        pressAndLeave(settings, R.id.bt01);
        assertTrue(save().getBoolean("IM", false));
        assertFalse(save().getBoolean("IP", true));
        assertEquals(5, save().getInt("Iapple", 0));

        MyGameViewTwo game = (MyGameViewTwo) openGame(R.id.iv01);
        // This game was not started through playThreeRounds, so it gets a Screen here so that one
        // drawView can run. That run must read the saved speed 5 into sy1.
        game.surfaceHolder = new Screen();
        game.drawView();
        assertEquals(5, game.sy1);
    }

    @Test
    public void backLeavesTheSavedValues() {
        save().edit().putBoolean("IM", true).putBoolean("IP", false).putInt("Iapple", 1).commit();
        SetPlay settings = openSettings();
        settings.findViewById(R.id.eRadioButton2).performClick();
        settings.findViewById(R.id.eRadioButton7).performClick();
        // bt02 leaves without writing, so the stored true, false and 1 must survive the changed
        // choices.
        pressAndLeave(settings, R.id.bt02);
        assertTrue(save().getBoolean("IM", false));
        assertFalse(save().getBoolean("IP", true));
        assertEquals(1, save().getInt("Iapple", 0));
    }

    @Test
    public void aStoredSpeedOtherThanOneThreeOrFiveLeavesNoSpeedChecked() {
        save().edit().putInt("Iapple", 2).commit();
        RadioGroup speeds = openSettings().findViewById(R.id.eRadioGroup03);
        // -1 is RadioGroup's value for no checked button.
        assertEquals(-1, speeds.getCheckedRadioButtonId());
    }

    private static SharedPreferences save() {
        // Mode 0 is MODE_PRIVATE. The name must match the file that SetPlay and the games use.
        return RuntimeEnvironment.getApplication().getSharedPreferences("save", 0);
    }

    private static SurfaceView openGame(int menuPicture) {
        lastMenu = Robolectric.buildActivity(MainActivity.class).setup();
        lastMenu.get().findViewById(menuPicture).performClick();
        // Runs the work posted to the main thread, so the new content view is in place before it
        // is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        // The game replaced the whole menu through setContentView, so it is the content frame's
        // only child, at index 0.
        return (SurfaceView) ((ViewGroup) lastMenu.get().findViewById(android.R.id.content)).getChildAt(0);
    }

    private static SurfaceView openGame(int menuPicture, boolean musicAndSound) {
        // Both switches get the same value, and the speed is always 5 through this helper.
        save().edit().putBoolean("IM", musicAndSound).putBoolean("IP", musicAndSound).putInt("Iapple", 5).commit();
        return openGame(menuPicture);
    }

    private static SetPlay openSettings() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(R.id.ivsb).performClick();
        // Under Robolectric the tap only records the intent. The settings activity is then built
        // from that intent.
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(SetPlay.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SetPlay.class, next).setup().get();
    }

    private static void assertChecked(SetPlay settings, int... ids) {
        for (int id : ids) {
            assertTrue(((RadioButton) settings.findViewById(id)).isChecked());
        }
    }

    /** Presses a settings button, which returns to the menu and ends the process. */
    private static void pressAndLeave(SetPlay settings, int button) {
        // Both settings buttons call System.exit, so during the click an exit is turned into a
        // SecurityException. checkPermission is left empty so everything else still runs, and
        // finally puts the previous manager back.
        SecurityManager host = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            settings.findViewById(button).performClick();
            // Reached only if the click returned without trying to exit.
            fail("the button did not end the process");
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(host);
        }
        // The intent back to the menu was started before the exit, so it is still recorded.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The device's part: a surface whose canvas draws on a bitmap, and none once it is gone. */
    private static class Screen extends ShadowSurfaceView.FakeSurfaceHolder {
        final Bitmap screen = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
        /**
         * A concurrent set, because the game's drawing thread adds to it while the test thread
         * reads and clears it.
         */
        final Set<Thread> drawers = ConcurrentHashMap.newKeySet();
        /**
         * volatile, so the drawing thread sees a change made on the test thread.
         */
        volatile boolean gone;

        @Override
        public Canvas lockCanvas() {
            drawers.add(Thread.currentThread());
            // Every call records its thread, even once the surface is gone and null is returned.
            return gone ? null : new Canvas(screen);
        }
    }

    /**
     * Catches the answer's box, then another box, then lets all fall, each round followed by a new
     * one, and checks the counts, the panel and the sounds; then goes to the background and back,
     * and leaves.
     */
    private static void playThreeRounds(SurfaceView game, String answer, String checking, boolean sound)
            throws Exception {
        // The holder is stored in the game's field and then announced through surfaceCreated. With
        // sound on, play01 must then be playing.
        Screen holder = new Screen();
        set(game, "surfaceHolder", holder);
        ((SurfaceHolder.Callback) game).surfaceCreated(holder);
        assertEquals(sound, player(game, "play01").isPlaying());

        // numok gives the index of the box holding the right answer, so catching it must count one
        // right.
        catchBox(game, (Integer) get(game, "numok"));
        awaitNewRound(game, checking, 1, 0);
        assertEquals(sound, player(game, "play03").isPlaying());

        int[] num = (int[]) get(game, "num");
        int wrong = 0;
        // Walks num to the first box whose number is not the answer, and that box is caught to
        // count a wrong answer.
        while (num[wrong] == (Integer) get(game, answer)) {
            wrong++;
        }
        catchBox(game, wrong);
        awaitNewRound(game, checking, 1, 1);
        assertEquals(sound, player(game, "play04").isPlaying());
        // play04 is stopped so the next isPlaying check shows a new start, not this one.
        player(game, "play04").stop();

        // Dragging to x = 1 takes the catcher to the left edge, so the boxes fall uncaught and the
        // round must count as a second wrong.
        touch(game, 1, 319);
        awaitNewRound(game, checking, 1, 2);
        assertEquals(sound, player(game, "play04").isPlaying());

        ((SurfaceHolder.Callback) game).surfaceDestroyed(holder);
        // After surfaceDestroyed, locking returns null, and any thread that still locks is
        // recorded. Having no entry after 200 ms shows that drawing stopped.
        holder.gone = true;
        holder.drawers.clear();
        Thread.sleep(200);
        assertTrue("drawn after the surface was gone", holder.drawers.isEmpty());
        // A new surfaceCreated must start exactly one drawing thread again.
        holder.gone = false;
        ((SurfaceHolder.Callback) game).surfaceCreated(holder);
        Thread.sleep(200);
        assertEquals(1, holder.drawers.size());

        ((SurfaceHolder.Callback) game).surfaceDestroyed(holder);
        // Destroying the menu activity must release play01, leaving it in the END state.
        lastMenu.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player(game, "play01")).getState());
    }

    private static void catchBox(SurfaceView game, int box) throws Exception {
        // Drags the catcher's centre to 24 pixels right of the box's x, at y = 319, the bottom row
        // of the 320-high screen.
        touch(game, (Integer) get(game, "sx" + (box + 1)) + 24, 319);
    }

    /** A finger put down on the screen where the catcher is and drawn sideways to x. */
    private static void touch(SurfaceView game, float x, float y) throws Exception {
        // The down event starts at the catcher's centre, so the move that follows drags it. Both
        // events go through the root view, the way a screen touch is dispatched.
        float from = (Integer) get(game, "strx") + ((Bitmap) get(game, "bitmap02")).getWidth() / 2;
        game.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, y, 0));
        game.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
    }

    /** Waits for the counts, then for the next round's boxes to be back and checked. */
    private static void awaitNewRound(SurfaceView game, String checking, int good, int error)
            throws Exception {
        // Gives up after 20 seconds, polling every 20 ms, because the rounds advance on the game's
        // own thread.
        long end = System.currentTimeMillis() + 20000;
        // A round is over when both counts match, the checking flag is true, bitmap03 is wider
        // than 10 pixels, and the panel's two count lines show the same numbers.
        while (!((Integer) get(game, "numgood") == good && (Integer) get(game, "numerror") == error
                && (Boolean) get(game, checking) && ((Bitmap) get(game, "bitmap03")).getWidth() > 10
                && panel(game)[1].equals("答对" + good + "题") && panel(game)[2].equals("答错" + error + "题"))) {
            if (System.currentTimeMillis() > end) {
                fail("no new round after " + good + " right and " + error + " wrong");
            }
            Thread.sleep(20);
        }
    }

    /** The corner panel's three lines as last drawn: the question and the two counts. */
    private static String[] panel(SurfaceView game) throws Exception {
        // Robolectric's shadow of canvas07 records each drawn text. The last three are taken as
        // the panel's lines.
        ShadowCanvas canvas = shadowOf((Canvas) get(game, "canvas07"));
        int n = canvas.getTextHistoryCount();
        return new String[] {canvas.getDrawnTextEvent(n - 3).text, canvas.getDrawnTextEvent(n - 2).text,
                canvas.getDrawnTextEvent(n - 1).text};
    }

    private static MediaPlayer player(SurfaceView game, String name) throws Exception {
        return (MediaPlayer) get(game, name);
    }

    private static Object get(Object game, String name) throws Exception {
        // getDeclaredField sees only fields declared on the game's own class, not inherited ones.
        Field field = game.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(game);
    }

    private static void set(Object game, String name, Object value) throws Exception {
        Field field = game.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(game, value);
    }
}
