package com.evdevel.gdx.core.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class AnimationsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Bone b1 moves x from 100 (frame 0) to 200 (frame 4); keyframes are stored out of order. */
	private static final String JSON = "{ bones: [ { name: b1, displayData: { image_names: [ cike1 ] } } ],"
			+ " actions: [ { name: Animation1, movBoneDatas: [ { boneName: b1, keyFrameDatas: ["
			+ " { frameIndex: 4, x: 200, y: 240 }, { frameIndex: 0, x: 100, y: 240, z: 2 } ] } ] } ] }";

	private int ends;

	@Before
	public void internalFilesFromTheFolder() throws Exception {
		new FileHandle(new File(folder.getRoot(), "effects/t.json")).writeString(JSON, false);
		Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[] { Files.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						return new FileHandle(new File(folder.getRoot(), (String) args[0]));
					}
				});
	}

	@After
	public void noFiles() {
		Gdx.files = null;
	}

	private static float boneX(SkeletonAction action) {
		// AnimationImage of b1: no atlas is loaded, so it has no size and sits on x.
		return action.getChildren().get(0).getX();
	}

	/** An effect plays "Animation1" frame by frame, interpolating between keyframes. */
	@Test
	public void effectPlaysTheFileFrameByFrame() {
		Animations template = new Animations("effects/t.json");
		SkeletonAction action = new SkeletonAction(template);
		action.setDuration(0.1f);
		assertFalse(action.play("none"));
		assertTrue(action.play("Animation1"));
		assertEquals(5, action.getCurrentFrameCount());

		action.act(0.05f);
		assertEquals(100, boneX(action), 0.001f);
		assertEquals(2, ((AnimationImage) action.getChildren().get(0)).z, 0);
		action.act(0.2f);
		assertEquals(2, action.getCurrentFrameIndex());
		assertEquals(150, boneX(action), 0.001f);
	}

	/** onEnd false plays the action again (Fashi counts its ends); true stops it. */
	@Test
	public void listenerDecidesAtTheEnd() {
		SkeletonAction action = new SkeletonAction(new Animations("effects/t.json"));
		action.setDuration(0.1f);
		action.play("Animation1");
		action.setListener(new Animations.AnimationListener() {
			public void onUpdate(String actionName, int frameIndex, int frameSize) {
			}

			public boolean onEnd(String actionName) {
				return ++ends > 1;
			}
		});
		action.act(0.55f);
		assertEquals(1, ends);
		assertEquals(0, action.getCurrentFrameIndex());
		assertEquals("Animation1", action.getActionName());
		action.act(0.5f);
		assertEquals(2, ends);
		assertNull(action.getActionName());
	}

	/** Every effect clones the shared template, so changing its images leaves the template alone. */
	@Test
	public void copiesHaveTheirOwnImages() {
		Animations template = new Animations("effects/t.json");
		new SkeletonAction(template).setDisplayImage("b1", "other", 0);
		assertEquals("cike1", template.bonesMap.get("b1").displayData.image_names[0]);
	}
}
