/*
 * Checks how HanziToPinyin splits mixed text into tokens: a run of Latin letters stays one LATIN
 * token with its source text, and each Chinese character becomes its own PINYIN token whose target
 * is toneless pinyin.
 */
package com.hihonor.android.remotecontroller.util;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HanziToPinyinTest {
    @Test
    public void chineseCharactersBecomeTonelessPinyinAndOtherTextStays() {
        // For "TCL海尔", "TCL" is one token, 海 becomes "hai" and 尔 becomes "er", which makes three
        // tokens.
        List<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().getTokens("TCL海尔");
        assertEquals(3, tokens.size());
        assertEquals(HanziToPinyin.Token.LATIN, tokens.get(0).getType());
        assertEquals("TCL", tokens.get(0).getSource());
        assertEquals(HanziToPinyin.Token.PINYIN, tokens.get(1).getType());
        assertEquals("hai", tokens.get(1).getTarget());
        assertEquals("er", tokens.get(2).getTarget());
    }
}
