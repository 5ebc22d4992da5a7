/*
 * Declares the callback pair and the result holder that learners use to report a captured pattern
 * and frequency, or a failure message.
 */
package com.hzy.tvmao.ir.engine;

public interface IrLearner {
    interface LearnListener {
        void onLearned(LearnResult result);

        void onFailed(String message);
    }

    class LearnResult {
        //学习到的波形
        public String pattern;
        //IR频率
        public int frequency;

        public String message;

        @Override
        public String toString() {
            return message;
        }
    }
}
