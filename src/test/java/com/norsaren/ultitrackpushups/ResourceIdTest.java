/*
 * Checks that the compiled R constants agree with the resource table packaged for the tests. For
 * each int field of every nested R class, it asks Resources for the id of that name and type.
 * Where one exists, it requires the same number and a reverse lookup giving back the full
 * package:type/name.
 */
package com.norsaren.ultitrackpushups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The committed R.java is what javac compiles, so every resource that the packaged table defines
 * must carry the id R.java gives it.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdTest {

	@Test
	public void packagedIdsMatchRJava() throws Exception {
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		int matched = 0;
		for (Class<?> type : R.class.getClasses()) {
			for (Field field : type.getFields()) {
				if (field.getType() != int.class) {
					continue;
				}
				String typeName = type.getSimpleName();
				int packaged = resources.getIdentifier(field.getName(), typeName, "com.norsaren.ultitrackpushups");
				// Zero means the packaged table has no such entry, so those fields are skipped
				// rather than failed.
				if (packaged != 0) {
					assertEquals(typeName + "/" + field.getName(), field.getInt(null), packaged);
					assertEquals("com.norsaren.ultitrackpushups:" + typeName + "/" + field.getName(),
							resources.getResourceName(packaged));
					matched++;
				}
			}
		}
		// Keeps the test from passing vacuously when almost no lookups succeed.
		assertTrue(matched > 100);
	}
}
