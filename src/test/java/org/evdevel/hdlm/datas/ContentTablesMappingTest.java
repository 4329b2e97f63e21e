package org.evdevel.hdlm.datas;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.Test;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import com.evdevel.gdx.utils.Tools;

/**
 * Every column of a content table of hdlm.db must land in its bean through Tools.getObjectByMap
 * (the first column without a field/setter would stop the filling).
 */
public class ContentTablesMappingTest {

	@Test
	public void everyColumnMapsOntoItsBean() throws Exception {
		File db = new File(System.getProperty("assets.dir"), "hdlm.db");
		Connection conn = DriverManager.getConnection("jdbc:sqlite:" + db.getPath());
		try {
			check(conn, "cards", CardData.class);
			check(conn, "lou", Ta.class);
			check(conn, "guan", Guan.class);
			check(conn, "shop", GoodsItem.class);
			check(conn, "skill", Skill1.class);
			check(conn, "skill", Skill2.class);
		} finally {
			conn.close();
		}
	}

	public static class BigBean {
		private BigInteger big;
		private String name;

		public void setBig(BigInteger big) {
			this.big = big;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	/** A BigInteger field gets its value, and the fields after it theirs. */
	@Test
	public void bigIntegerFieldsMap() throws Exception {
		JSONObject row = new JSONObject();
		row.put("big", "12345678901234567890");
		row.put("name", "x");
		BigBean bean = Tools.getObjectByMap(row, BigBean.class);
		assertEquals(new BigInteger("12345678901234567890"), bean.big);
		assertEquals("x", bean.name);
	}

	@Test
	public void goodsWithNoConditionsAreAllTheItems() throws Exception {
		Goods goods = new Goods();
		goods.addItem(new JSONArray("[{id:1,type:1},{id:2,type:2}]"));
		assertEquals(2, goods.getAllLists().size());
		assertEquals(1, goods.getLb().size());
		assertEquals(1, goods.getAllLists("id~=2").size());
	}

	/** Each column alone, as Dao gives it (a string), must reach the bean's field of that name. */
	private void check(Connection conn, String table, Class<?> bean) throws Exception {
		ResultSet rs = conn.createStatement().executeQuery("pragma table_info(" + table + ")");
		while (rs.next()) {
			String column = rs.getString("name");
			String text = "REAL".equalsIgnoreCase(rs.getString("type")) ? "2.5" : "7";
			JSONObject row = new JSONObject();
			row.put(column, text);
			Object obj = Tools.getObjectByMap(row, bean);
			String message = table + "." + column + " -> " + bean.getSimpleName();
			Field field = bean.getDeclaredField(column);
			field.setAccessible(true);
			Object value = field.get(obj);
			if (value instanceof Number) {
				assertEquals(message, Double.parseDouble(text), ((Number) value).doubleValue(), 0);
			} else {
				assertEquals(message, text, value);
			}
		}
		rs.close();
	}
}
