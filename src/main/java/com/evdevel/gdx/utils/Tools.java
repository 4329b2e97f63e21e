/*
 * Groups static helpers: rounding, date and elapsed-time text, copying a JSONObject into a bean
 * through its setters, changing the case of the first letter, detecting special characters, and
 * building a title table and text buttons that turn gray when disabled. Bean copying calls initcap
 * to form each setter name and get to convert each JSON value to the field's type. The UI helpers
 * read their skin and regions from SkinFactory.
 */
package com.evdevel.gdx.utils;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.gdx.core.layout.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 公用的方法
 * 
 */
public class Tools {
	/** 小写 */
	public static final int LOWERCASE = 0x02;
	/** 大写 */
	public static final int UPPERCASE = 0x01;
	/** 定义日期格式化形式。如:"yyyy-MM-dd" */
	public static final SimpleDateFormat format = new SimpleDateFormat(
			"yyyy-MM-dd");

	/**
	 * 四舍五入到第几位
	 * 
	 * @param un
	 * @param ef
	 *            effective
	 * @return
	 */
	public static float round(double un, int ef) {
		// p is 10^(ef-1). For example, ef = 3 gives p = 100, and 3.14159 becomes 314 / 100 = 3.14,
		// so ef - 1 decimals are kept. A negative ef leaves p = 1. An ef above 10 makes the string
		// too large for parseInt, which then throws.
		if (ef != 0) {
			String temp = "1";
			for (int i = 0; i < ef - 1; i++)
				temp += 0;
			int p = Integer.parseInt(temp);
			return Math.round(p * un) / (p * 1f);
		} else
			return Math.round(un);

	}

	/**
	 * 取出相应日期格式:为 标准时间
	 */
	public static String getDateFormat(Date date) {
		return format.format(date);
	}

	public static String getDateFormat(long milis) {

		// Converts through Calendar to a Date, which is then formatted as yyyy-MM-dd.
		Calendar cr = Calendar.getInstance();
		cr.setTimeInMillis(milis);

		return getDateFormat(cr.getTime());
	}

	/**
	 * 从JSONObject映射到javabean
	 * 
	 * @param obj
	 * @param clazz
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getObjectByMap(JSONObject obj, Class<T> clazz) {

		// Every JSON key must name a field declared on clazz itself and a public setter "set" +
		// capitalised key taking that field's type. Any miss throws, the trace is printed, and the
		// bean filled so far is returned, or null if newInstance failed.
		@SuppressWarnings("rawtypes")
		Iterator it = obj.keys();
		T bean = null;
		try {
			bean = clazz.newInstance();
			while (it.hasNext()) {
				String key = (String) it.next();
				Field field = clazz.getDeclaredField(key);
				field.setAccessible(true);
				Class<?> c = field.getType();

				// 获取到属性的set方法
				Method setMethod = clazz.getMethod(
						"set" + Tools.initcap(key, UPPERCASE), c);

				// 获取到值
				Object value = get(obj, key, c);
				// 调用方法
				if (value != null) {
					// A null value means the type is unsupported or the conversion failed, so the
					// setter is skipped and the field keeps its default.
					setMethod.invoke(bean, value);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bean;
	}

	private static Object get(JSONObject src, String key, Class<?> c)
			throws Exception {

		Object value = null;
		try {

			if (c.equals(String.class)) {
				value = src.getString(key);
			} else if (c.equals(Float.class) || c.equals(float.class)) {
				// The double is narrowed to float and may lose precision.
				value = new Float(src.getDouble(key));
			} else if (c.equals(Long.class) || c.equals(long.class)) {
				value = new Long(src.getLong(key));
			} else if (c.equals(Integer.class) || c.equals(int.class)) {
				value = new Integer(src.getInt(key));
			} else if (c.equals(Boolean.class) || c.equals(boolean.class)) {
				value = new Boolean(src.getBoolean(key));
			} else if (c.equals(Byte.class) || c.equals(byte.class)) {
				// The cast wraps out-of-range values, so 300 becomes 44.
				value = new Byte((byte) src.getInt(key));
			} else if (c.equals(char.class) || c.equals(Character.class)) {
				// Takes the first character. An empty string throws, which is swallowed, so the
				// result is null.
				value = new Character(src.getString(key).charAt(0));
			} else if (c.equals(BigDecimal.class)) {
				value = new BigDecimal(src.getString(key));
			} else if (c.equals(BigInteger.class)) {
				value = new BigInteger(src.getString(key));
			} else if (c.equals(Timestamp.class)) {
				value = Timestamp.valueOf(src.getString(key));
			}

		} catch (Exception e) {
		}
		return value;
	}

	public static String initcap(String str, int type) {

		String upperCaseStr = null;
		String lowerCaseStr = null;
		// Null or empty input returns null before the type is checked.
		if (str != null && !"".equals(str)) {
			lowerCaseStr = str.substring(0, 1);
		} else {
			return null;
		}
		if (type == UPPERCASE) {
			upperCaseStr = lowerCaseStr.toUpperCase();
			// For example, "name" becomes "Name". Any type other than UPPERCASE falls through and
			// lowercases the first letter.
			return str.replaceFirst(lowerCaseStr, upperCaseStr);
		}
		return str.replaceFirst(lowerCaseStr, lowerCaseStr.toLowerCase());
	}

	public static boolean isSpecialChar(String str) {
		String regEx = "[`~!#$%^&*()+=|{}':;',\\[\\].<>/?~!#￥%......&*（）——+|{}【】‘；：”“’.,、?]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		// True if any single character from the class appears anywhere in the string.
		return m.find();
	}

	/**
	 * 算法格式化时间
	 * 
	 * @param timeInMillis
	 * @return
	 */
	public static String getTime(long timeInMillis) {
		// Hours do not wrap at 24. 3,725,000 ms gives 3725 s, then "01:02:05".
		timeInMillis /= 1000l;
		// h is not capped, so 90,000 seconds gives 25.
		int h = (int) (timeInMillis / 3600l);
		int secondsOfHour = (int) (timeInMillis % 3600l);

		int minutes = secondsOfHour / 60;
		int seconds = secondsOfHour % 60;

		return String.format("%02d:%02d:%02d", h, minutes, seconds);
	}

	/**
	 * 标题
	 * 
	 * @param bg
	 * @param text
	 * @param fontStyle
	 * @return
	 */
	public static Table getTitlePan(String bg, String text, String fontStyle) {
		// The background region comes from whichever registered skin holds bg. The label uses the
		// default skin's fontStyle style and is named "label" so that it can be found later.
		Table title = new Table(SkinFactory.getSkinFactory().getDrawable(bg, TextureRegion.class));
		Label label = new Label(text,
				SkinFactory.getSkinFactory().getSkin(), fontStyle);
		label.setName("label");
		label.setFontScale(0.9f);
		// Shrinks the label's box to 90% of its width and 80% of its height, matching the 0.9 font
		// scale.
		label.setSize(label.getWidth() * 0.9f, label.getHeight() * 0.8f);
		title.add(label);
		return title;
	}


	public static TextButton createTextButton(String text,Skin skin) {
		return createTextButton(text,skin,"default");
	}
	
	public static TextButton createTextButton(String text,Skin skin, String stylename) {
		TextButton textButton = new TextButton(text,skin,stylename) {
			// Holds the button colour from before it was disabled. Non-null means the button is
			// currently grayed.
			private Color color;
			@Override
			public void setTouchable(Touchable touchable) {
				// Disabling saves the colour and grays both the button and its label. Enabling
				// restores the saved colour and the style's font colour. Enabling with nothing
				// saved only changes the touchable state.
				if(touchable!=getTouchable()){//如果不相等，则状态改变，需要更改颜色
					if(touchable ==Touchable.disabled){
						color=new Color(getColor());
						setColor(Color.GRAY);
						getLabel().setColor(Color.GRAY);
					}else if(color!=null){
						setColor(color.r, color.g, color.b, color.a);
						getLabel().setColor(getStyle().fontColor);
						color=null;
					}
					super.setTouchable(touchable);
				}
			}

			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {
				super.draw(batch, parentAlpha);
				// While disabled, leaves the batch tinted with the saved colour times parentAlpha
				// after drawing.
				if(color!=null)
					batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			}
			
			
		};
		
		// A region background only pads the label by 12. Any other background fixes the size at
		// 115 x 44 and pads by 5.
		if(textButton.getStyle().up instanceof TextureRegionDrawable){
			textButton.getLabelCell().padBottom(12f);
		}else{
			textButton.setSize(115, 44);
			textButton.getLabelCell().padBottom(5f);
		}
		
		return textButton;
	}

	
}
