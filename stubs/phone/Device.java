/*
 * Stand-in for the phone (device stand-in, not the maker's code): its GPU, screen, touch, keys and
 * speaker, for a libGDX 0.9.9 AndroidApplication that Robolectric hosts.
 * - GPU: a GL10 that draws nothing and only hands out ids; with the EGL stand-in in
 *   javax/microedition/khronos/egl, the engine gets its surface calls on a thread of its own (the GL
 *   thread of a phone), which draws frames until stopped.
 * - Screen: the size of Robolectric's display (the start sets it through qualifiers).
 * - Touch and keys: taps, drags and keys sent through the top window's view tree, as a phone's input reaches it.
 * - Speaker: every sound and music file plays silently for one second.
 * - Focus: the window's focused view, as a phone's window keeps it, is what Activity.getCurrentFocus
 *   answers.
 * Robolectric's main looper runs on the caller's thread, which calls idle() while it waits.
 */
package phone;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.robolectric.Shadows.shadowOf;

public final class Device {
	private static final long FRAME_MILLIS = 16;
	private static final int DRAG_STEPS = 10;

	public final Activity activity;
	public final int width;
	public final int height;
	private final AndroidGraphics graphics;
	private final GL10 gl = gl10();
	private volatile boolean drawing = true;
	private volatile Throwable crash;
	private volatile long frames;
	private long lastIdle = System.nanoTime();
	private Thread glThread;

	public Device(Activity activity) {
		this.activity = activity;
		this.graphics = (AndroidGraphics) ((AndroidApplication) activity).getGraphics();
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		this.width = metrics.widthPixels;
		this.height = metrics.heightPixels;
		// A phone's window gives its first focusable view the focus (the app targets an old SDK).
		View decor = activity.getWindow().getDecorView();
		if (decor.findFocus() == null)
			decor.restoreDefaultFocus();
		syncFocus();
	}

	/** Robolectric's Activity.getCurrentFocus answers only what it is told: tell it the window's. */
	private void syncFocus() {
		shadowOf(activity).setCurrentFocus(activity.getWindow().getCurrentFocus());
	}

	/** Every sound and music file is one silent second long. */
	public static void silentSpeaker() {
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo(1000, 0);
			}
		});
	}

	/** Creates the surface on the GL thread and draws frames there until stop. */
	public void startFrames() {
		glThread = new Thread(new Runnable() {
			public void run() {
				try {
					graphics.onSurfaceCreated(gl, null);
					graphics.onSurfaceChanged(gl, width, height);
					while (drawing) {
						graphics.onDrawFrame(gl);
						frames++;
						Thread.sleep(FRAME_MILLIS);
					}
				} catch (Throwable t) {
					crash = t;
				}
			}
		}, "GLThread");
		glThread.setDaemon(true);
		glThread.start();
	}

	public void stopFrames() throws InterruptedException {
		drawing = false;
		if (glThread != null)
			glThread.join(2000);
	}

	/** The error that stopped the GL thread, or null. */
	public Throwable crash() {
		return crash;
	}

	/** Runs the main looper for the time that passed since the last call. */
	public void idle() {
		long now = System.nanoTime();
		long millis = Math.max(1, (now - lastIdle) / 1000000);
		lastIdle = now;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		syncFocus();
	}

	/** Lets n frames pass, running the main looper meanwhile. */
	public void waitFrames(int n) throws InterruptedException {
		long until = frames + n;
		while (frames < until) {
			if (crash != null || !glThread.isAlive())
				throw new IllegalStateException("no frame is drawn any more", crash);
			Thread.sleep(5);
			idle();
		}
	}

	/** Runs r on the GL thread between two frames and waits for it. */
	public void onGlThread(final Runnable r) throws Exception {
		final Throwable[] error = new Throwable[1];
		final CountDownLatch done = new CountDownLatch(1);
		Gdx.app.postRunnable(new Runnable() {
			public void run() {
				try {
					r.run();
				} catch (Throwable t) {
					error[0] = t;
				}
				done.countDown();
			}
		});
		while (!done.await(5, TimeUnit.MILLISECONDS)) {
			if (crash != null || !glThread.isAlive())
				throw new IllegalStateException("no frame is drawn any more", crash);
			idle();
		}
		if (error[0] != null)
			throw new RuntimeException(error[0]);
	}

	/** The window on top: a showing dialog's, else the activity's. */
	private View topWindow() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing())
			return dialog.getWindow().getDecorView();
		return activity.getWindow().getDecorView();
	}

	/** A finger down and up at screen pixel (x, y), a frame apart. */
	public void tap(float x, float y) throws InterruptedException {
		View window = topWindow();
		long down = SystemClock.uptimeMillis();
		touch(window, down, MotionEvent.ACTION_DOWN, x, y);
		touch(window, down, MotionEvent.ACTION_UP, x, y);
	}

	/** A finger down at screen pixel (x1, y1), moving to (x2, y2) over a few frames, and up there. */
	public void drag(float x1, float y1, float x2, float y2) throws InterruptedException {
		View window = topWindow();
		long down = SystemClock.uptimeMillis();
		touch(window, down, MotionEvent.ACTION_DOWN, x1, y1);
		for (int step = 1; step <= DRAG_STEPS; step++)
			touch(window, down, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * step / DRAG_STEPS, y1 + (y2 - y1) * step / DRAG_STEPS);
		touch(window, down, MotionEvent.ACTION_UP, x2, y2);
	}

	/** One touch event of the gesture that began at down, then a frame. */
	private void touch(View window, long down, int action, float x, float y) throws InterruptedException {
		MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
		window.dispatchTouchEvent(event);
		event.recycle();
		waitFrames(1);
	}

	/** A key pressed and released. */
	public void key(int keyCode) {
		View window = topWindow();
		long now = SystemClock.uptimeMillis();
		window.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
		window.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
	}

	/** Text typed on the soft keyboard into the view that has it (the focused text field). */
	public void type(String text) {
		View focus = topWindow().findFocus();
		if (!(focus instanceof TextView) || !focus.onCheckIsTextEditor())
			throw new IllegalStateException("no text field has the keyboard");
		InputConnection input = focus.onCreateInputConnection(new EditorInfo());
		input.commitText(text, 1);
	}

	/** Prints the visible actors of a stage, with stage coordinates (y up). */
	public static void printStage(String title, Stage stage) {
		if (stage == null)
			return;
		System.out.println(title);
		for (Actor actor : stage.getActors())
			printActor(actor, "  ");
	}

	private static void printActor(Actor actor, String indent) {
		if (!actor.isVisible())
			return;
		Vector2 at = actor.localToStageCoordinates(new Vector2(0, 0));
		StringBuilder line = new StringBuilder(indent);
		Class<?> type = actor.getClass();
		line.append(type.getSimpleName().length() > 0 ? type.getSimpleName() : type.getName());
		line.append(" name=").append(actor.getName());
		line.append(" x=").append(Math.round(at.x)).append(" y=").append(Math.round(at.y));
		line.append(" w=").append(Math.round(actor.getWidth())).append(" h=").append(Math.round(actor.getHeight()));
		// Labels, buttons and text fields say their text through getText().
		try {
			Method getText = type.getMethod("getText");
			getText.setAccessible(true);
			Object text = getText.invoke(actor);
			line.append(" text=\"").append(text).append('"');
		} catch (NoSuchMethodException e) {
		} catch (Exception e) {
			line.append(" text=? (").append(e).append(')');
		}
		System.out.println(line);
		if (actor instanceof Group)
			for (Actor child : ((Group) actor).getChildren())
				printActor(child, indent + "  ");
	}

	/** Prints the views of a showing Android dialog that have an id or text, in stage coordinates. */
	public void printDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null || !dialog.isShowing())
			return;
		System.out.println("android dialog " + dialog.getClass().getName());
		printView(dialog.getWindow().getDecorView());
	}

	private void printView(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		boolean text = view instanceof TextView;
		if (view.getId() != View.NO_ID && (view.getId() >>> 24) == 0x7f || text) {
			int[] at = new int[2];
			view.getLocationInWindow(at);
			StringBuilder line = new StringBuilder("  ");
			line.append(view.getClass().getSimpleName());
			if (view.getId() != View.NO_ID && (view.getId() >>> 24) == 0x7f)
				line.append(" id=").append(view.getResources().getResourceEntryName(view.getId()));
			line.append(" x=").append(at[0]).append(" y=").append(height - at[1] - view.getHeight());
			line.append(" w=").append(view.getWidth()).append(" h=").append(view.getHeight());
			if (text)
				line.append(" text=\"").append(((TextView) view).getText()).append('"');
			System.out.println(line);
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printView(((ViewGroup) view).getChildAt(i));
	}

	/** A GL10 that draws nothing; glGen* hand out fresh ids. */
	private static GL10 gl10() {
		final AtomicInteger ids = new AtomicInteger();
		return (GL10) Proxy.newProxyInstance(Device.class.getClassLoader(), new Class<?>[] { GL10.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						String name = method.getName();
						if (method.getDeclaringClass() == Object.class)
							return name.equals("equals") ? Boolean.valueOf(proxy == args[0])
									: name.equals("hashCode") ? Integer.valueOf(System.identityHashCode(proxy)) : "GL10 stand-in";
						if (name.startsWith("glGen")) {
							int n = (Integer) args[0];
							for (int i = 0; i < n; i++) {
								if (args[1] instanceof IntBuffer) {
									IntBuffer buffer = (IntBuffer) args[1];
									buffer.put(buffer.position() + i, ids.incrementAndGet());
								} else {
									((int[]) args[1])[(Integer) args[2] + i] = ids.incrementAndGet();
								}
							}
							return null;
						}
						if (name.equals("glGetIntegerv") && (Integer) args[0] == GL10.GL_MAX_TEXTURE_SIZE) {
							if (args[1] instanceof IntBuffer)
								((IntBuffer) args[1]).put(((IntBuffer) args[1]).position(), 4096);
							else
								((int[]) args[1])[(Integer) args[2]] = 4096;
							return null;
						}
						Class<?> type = method.getReturnType();
						if (type == String.class)
							return "stand-in";
						if (type == boolean.class)
							return Boolean.FALSE;
						if (type == int.class)
							return Integer.valueOf(0);
						if (type == float.class)
							return Float.valueOf(0);
						return null;
					}
				});
	}
}
