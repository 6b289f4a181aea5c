/*
 * Defines the dialog manager contract by joining the dialog-control and key-point interfaces, and
 * carries LocalErrorConfig, a value object holding a retry count and four word lists. A
 * LocalErrorConfig is filled through its Builder, whose setters store the given arrays and whose
 * build passes the builder itself to the constructor. The constructor and the one list setter turn
 * any null or empty list into a single blank entry, so every list field holds at least one
 * element. toJson then drops blank and null entries and produces the JSON that DuiDialogManager
 * sends over its bus client.
 */
package com.quavador.speech.dialog;

import android.text.TextUtils;

import com.quavador.speech.dialog.ability.DeviceInfoUpdatable;
import com.quavador.speech.dialog.ability.DialogManageable;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public interface DialogManager extends DialogManageable, DeviceInfoUpdatable {

    class LocalErrorConfig {
        private int retryTimes;
        private String[] asrEmptyWords;
        private String[] nluEmptyWords;
        private String[] offlineWords;
        private String[] exitWords;

        /**
         * A null builder leaves retryTimes at 0 and every list at its placeholder; otherwise the
         * builder's array references are taken as they are, so later changes to a caller's array
         * show through here.
         */
        public LocalErrorConfig(Builder builder) {
            if (builder != null) {
                this.retryTimes = builder.retryTimes;
                this.asrEmptyWords = builder.asrEmptyWords;
                this.nluEmptyWords = builder.nluEmptyWords;
                this.offlineWords = builder.offlineWords;
                this.exitWords = builder.exitWords;
            }

            // Each missing or empty list becomes one blank entry so the getters and the loops in
            // toJson never meet null; for example, a builder whose setAsrEmptyWords was called
            // with no arguments yields {""}.
            if (asrEmptyWords == null || asrEmptyWords.length <= 0) {
                asrEmptyWords = new String[]{""};
            }

            if (nluEmptyWords == null || nluEmptyWords.length <= 0) {
                nluEmptyWords = new String[]{""};
            }

            if (offlineWords == null || offlineWords.length <= 0) {
                offlineWords = new String[]{""};
            }

            if (exitWords == null || exitWords.length <= 0) {
                exitWords = new String[]{""};
            }
        }

        public int getRetryTimes() {
            return retryTimes;
        }


        /**
         * Returns the stored array itself, so changes made through it alter this configuration.
         */
        public String[] getAsrEmptyWords() {
            return asrEmptyWords;
        }

        /**
         * Like the constructor, this setter replaces null or empty input with a single blank
         * entry.
         */
        public void setAsrEmptyWords(String[] asrEmptyWords) {
            this.asrEmptyWords = (asrEmptyWords == null || asrEmptyWords.length <= 0) ? new String[]{""} : asrEmptyWords;
        }

        public String[] getNluEmptyWords() {
            return nluEmptyWords;
        }

        public String[] getOfflineWords() {
            return offlineWords;
        }

        public String[] getExitWords() {
            return exitWords;
        }

        /**
         * Copies each list into a JSONArray, skipping null or empty entries, so a placeholder list
         * of one blank entry becomes []; for nluEmptyWords {"", "sorry"} the result holds
         * ["sorry"]. A JSONException is printed and the keys already put are returned.
         */
        public JSONObject toJson() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("retryTimes", retryTimes);

                JSONArray asrEmptyArr = new JSONArray();
                for (String asrEmptyWord : asrEmptyWords) {
                    if (!TextUtils.isEmpty(asrEmptyWord)) {
                        asrEmptyArr.put(asrEmptyWord);
                    }
                }
                jsonObject.put("asrEmptyWords", asrEmptyArr);

                JSONArray offlineArr = new JSONArray();
                for (String offlineWord : offlineWords) {
                    if (!TextUtils.isEmpty(offlineWord)) {
                        offlineArr.put(offlineWord);
                    }
                }
                jsonObject.put("offlineWords", offlineArr);

                JSONArray exitWordArr = new JSONArray();
                for (String exitWord : exitWords) {
                    if (!TextUtils.isEmpty(exitWord)) {
                        exitWordArr.put(exitWord);
                    }
                }
                jsonObject.put("exitWords", exitWordArr);

                JSONArray nluEmptyArr = new JSONArray();
                for (String nluEmptyWord : nluEmptyWords) {
                    if (!TextUtils.isEmpty(nluEmptyWord)) {
                        nluEmptyArr.put(nluEmptyWord);
                    }
                }
                jsonObject.put("nluEmptyWords", nluEmptyArr);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        @Override
        public String toString() {
            return "LocalErrorConfig{" +
                    "retryTimes=" + retryTimes +
                    ", asrEmptyWords=" + Arrays.toString(asrEmptyWords) +
                    ", nluEmptyWords=" + Arrays.toString(nluEmptyWords) +
                    ", offlineWords=" + Arrays.toString(offlineWords) +
                    ", exitWords=" + Arrays.toString(exitWords) +
                    '}';
        }

        /**
         * Collects settings for LocalErrorConfig; retryTimes is required up front, and any list
         * left unset stays null until the constructor substitutes its placeholder.
         */
        public static class Builder {

            private int retryTimes;
            private String[] asrEmptyWords;
            private String[] nluEmptyWords;
            private String[] offlineWords;
            private String[] exitWords;

            public Builder(int retryTimes) {
                this.retryTimes = retryTimes;
            }

            public Builder setRetryTimes(int retryTimes) {
                this.retryTimes = retryTimes;
                return this;
            }

            /**
             * Stores the varargs array by reference; calling with no arguments stores an empty
             * array, which the constructor then treats like null.
             */
            public Builder setAsrEmptyWords(String... asrEmptyWords) {
                this.asrEmptyWords = asrEmptyWords;
                return this;
            }

            public Builder setNluEmptyWords(String... nluEmptyWords) {
                this.nluEmptyWords = nluEmptyWords;
                return this;
            }

            public Builder setOfflineWords(String... offlineWords) {
                this.offlineWords = offlineWords;
                return this;
            }

            public Builder setExitWords(String... exitWords) {
                this.exitWords = exitWords;
                return this;
            }

            @Override
            public String toString() {
                return "Builder{" +
                        "retryTimes=" + retryTimes +
                        ", asrEmptyWords=" + Arrays.toString(asrEmptyWords) +
                        ", nluEmptyWords=" + Arrays.toString(nluEmptyWords) +
                        ", offlineWords=" + Arrays.toString(offlineWords) +
                        ", exitWords=" + Arrays.toString(exitWords) +
                        '}';
            }

            /**
             * Each call creates a new configuration from the builder's current values, so one
             * builder can produce several.
             */
            public LocalErrorConfig build() {
                return new LocalErrorConfig(this);
            }
        }
    }
}
