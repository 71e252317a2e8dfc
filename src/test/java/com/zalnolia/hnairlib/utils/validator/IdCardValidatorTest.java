package com.zalnolia.hnairlib.utils.validator;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IdCardValidatorTest {

    @Test
    public void checkCharacterAndBirthDateDecide() {
        assertTrue(IdCardValidator.isValid("11010519491231002X"));
        assertTrue(IdCardValidator.isValid("11010519491231002x"));
        assertFalse(IdCardValidator.isValid("110105194912310021"));
        assertFalse(IdCardValidator.isValid("110105194913310028"));
        assertTrue(IdCardValidator.isValid("110105491231002"));
        assertFalse(IdCardValidator.isValid("12345"));
        assertFalse(IdCardValidator.isValid(null));
    }
}
