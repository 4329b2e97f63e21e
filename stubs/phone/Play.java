/*
 * The start of the game here (part of the device stand-in, not the maker's code): Robolectric
 * creates the app's launcher activity as Android would, the phone stand-in (Device) draws its frames
 * on a 960x540 landscape screen, and commands are read from standard input, one a line:
 *   tap X Y    a finger down and up at stage coordinates (960x540, y up)
 *   drag X1 Y1 X2 Y2  a finger down at (X1,Y1), moving over a few frames to (X2,Y2), and up there
 *   type TEXT  text typed on the soft keyboard into the focused text field
 *   back       the Android back key
 *   pause      the app leaves the foreground; resume: it comes back
 *   wait N     let N frames pass
 *   dump       print the visible actors of the current screen's stages and of the two overlay stages
 *              (and the views of a showing Android dialog, such as the pause dialog)
 *   quit
 * Started by: mvn -q test-compile exec:exec@game (x86_64 only: libGDX 0.9.9 has no Arm natives).
 */
package phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.evdevel.gdx.core.Game;
import com.evdevel.gdx.core.Screen;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class Play {
	/** Between pause and resume no frame runs the game, so dump reads the stages on this thread. */
	private static boolean paused;

	public static void main(String[] args) {
		Result result = new JUnitCore().run(Play.class);
		for (Failure failure : result.getFailures())
			failure.getException().printStackTrace();
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws Exception {
		final BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		Thread reader = new Thread(new Runnable() {
			public void run() {
				try {
					BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
					for (String line; (line = in.readLine()) != null;)
						lines.add(line);
				} catch (Exception e) {
					e.printStackTrace();
				}
				lines.add("quit");
			}
		}, "stdin");
		reader.setDaemon(true);
		reader.start();

		Device.silentSpeaker();
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(main, launch).setup();
		Device device = new Device(controller.get());
		device.startFrames();
		System.out.println("started " + main.getName() + " on a " + device.width + "x" + device.height + " screen");

		while (true) {
			if (device.crash() != null) {
				System.out.println("the game thread stopped:");
				device.crash().printStackTrace(System.out);
				break;
			}
			if (device.activity.isFinishing()) {
				System.out.println("the app finished");
				break;
			}
			String line = lines.poll(10, TimeUnit.MILLISECONDS);
			if (line == null) {
				device.idle();
				continue;
			}
			line = line.trim();
			if (line.length() == 0)
				continue;
			System.out.println("> " + line);
			if (line.equals("quit"))
				break;
			try {
				run(line, device, controller);
			} catch (Throwable t) {
				t.printStackTrace(System.out);
			}
			device.idle();
		}
		device.stopFrames();
	}

	private static void run(String line, final Device device, ActivityController<? extends Activity> controller)
			throws Exception {
		String[] words = line.split("\\s+");
		String command = words[0];
		if (command.equals("tap") && words.length == 3) {
			float x = Float.parseFloat(words[1]);
			float y = Float.parseFloat(words[2]);
			device.tap(x, device.height - y);
		} else if (command.equals("drag") && words.length == 5) {
			device.drag(Float.parseFloat(words[1]), device.height - Float.parseFloat(words[2]),
					Float.parseFloat(words[3]), device.height - Float.parseFloat(words[4]));
		} else if (command.equals("type") && words.length > 1) {
			device.type(line.substring(line.indexOf(' ') + 1));
		} else if (command.equals("back")) {
			device.key(KeyEvent.KEYCODE_BACK);
		} else if (command.equals("pause")) {
			controller.userLeaving().pause().stop();
			paused = true;
		} else if (command.equals("resume")) {
			controller.restart().resume();
			paused = false;
		} else if (command.equals("wait") && words.length == 2) {
			device.waitFrames(Integer.parseInt(words[1]));
		} else if (command.equals("dump")) {
			Runnable stages = new Runnable() {
				public void run() {
					Game game = Game.getIntance();
					Screen screen = game.getScreen();
					if (screen != null) {
						String name = screen.getClass().getName();
						Device.printStage(name + " stage 0", screen.getStage(0));
						Device.printStage(name + " stage 1", screen.getStage(1));
					}
					Device.printStage("prospectsStage", game.prospectsStage);
					Device.printStage("upperStage", game.upperStage);
				}
			};
			if (paused)
				stages.run();
			else
				device.onGlThread(stages);
			device.printDialog();
		} else {
			System.out.println("unknown command: " + line
					+ " (tap X Y, drag X1 Y1 X2 Y2, type TEXT, back, pause, resume, wait N, dump, quit)");
		}
	}
}
