package com.hihonor.android.remotecontroller.util;

import android.icu.text.Transliterator;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a text into tokens: each Chinese character becomes a PINYIN token whose target is its
 * toneless Latin spelling; runs of other characters stay one LATIN token.
 */
public class HanziToPinyin {
    private static final HanziToPinyin INSTANCE = new HanziToPinyin();

    private final Transliterator mTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    private HanziToPinyin() {}

    public static HanziToPinyin getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the tokens of the text, none for an empty text.
     */
    public List<Token> getTokens(String input) {
        List<Token> tokens = new ArrayList<>();
        if (TextUtils.isEmpty(input)) {
            return tokens;
        }
        int latinStart = 0;
        for (int i = 0; i < input.length(); i = input.offsetByCodePoints(i, 1)) {
            int codePoint = input.codePointAt(i);
            if (Character.UnicodeScript.of(codePoint) == Character.UnicodeScript.HAN) {
                if (latinStart < i) {
                    tokens.add(new Token(Token.LATIN, input.substring(latinStart, i), input.substring(latinStart, i)));
                }
                String source = new String(Character.toChars(codePoint));
                tokens.add(new Token(Token.PINYIN, source, mTransliterator.transliterate(source)));
                latinStart = i + source.length();
            }
        }
        if (latinStart < input.length()) {
            String rest = input.substring(latinStart);
            tokens.add(new Token(Token.LATIN, rest, rest));
        }
        return tokens;
    }

    /**
     * A piece of the text and its Latin form.
     */
    public static class Token {
        public static final int LATIN = 1;

        public static final int PINYIN = 2;

        private final int mType;

        private final String mSource;

        private final String mTarget;

        public Token(int type, String source, String target) {
            this.mType = type;
            this.mSource = source;
            this.mTarget = target;
        }

        public int getType() {
            return mType;
        }

        public String getSource() {
            return mSource;
        }

        public String getTarget() {
            return mTarget;
        }
    }
}
