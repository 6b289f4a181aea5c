/*
 * Sorts contacts so that names closest to a search keyword come first. rank copies the input,
 * sorts the copy with an inline comparator that scores each pair by how their names match the
 * keyword, logs the result and returns the copy. Only the sign of each score matters to the sort;
 * the weight constants set that sign and keep the tiers apart. A null or empty input is handed
 * back unchanged.
 */
package com.quavador.unit.phone.presenter.ranker;

import android.text.TextUtils;

import com.quavador.integrate.contract.phone.ContactsInfo;
import com.quavador.lyra.ailog.AILog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * <p> 优先级排序:
 * 关键词相同——>
 * 关键词都被包含——>
 * 关键词都包含——>
 * 无关键词/关键词都不包含
 * </p>
 **/
public class WeightContactsRanker implements ContactsRanker {

    private static final String TAG = "WeightContactsRanker";

    /**
     * Scale applied to the three weights below; only the sign of a product reaches the sort.
     */
    private static final int WEIGHT_BASE = 1;
    private static final int WEIGHT_EQUALS = 10000;
    private static final int WEIGHT_CONTAINS_BOTH_PER = 1000 * WEIGHT_BASE;
    private static final int WEIGHT_CONTAINS_ONE = 999 * WEIGHT_BASE;
    private static final int WEIGHT_NOT_CONTAINS_PER = 5 * WEIGHT_BASE;

    /**
     * Must not be null once two contacts with non-empty names are compared, since String.contains
     * throws on a null argument.
     */
    private String keyword;

    public WeightContactsRanker(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public List<ContactsInfo> rank(List<ContactsInfo> lstOfSource) {
        AILog.d(TAG, "rank with: lstOfSource = " + lstOfSource);
        List<ContactsInfo> result;
        if (null != lstOfSource && lstOfSource.size() > 0) {
            // Sorting a copy leaves the caller's list in its original order.
            List<ContactsInfo> copyList = new ArrayList<>(lstOfSource);

            Collections.sort(copyList, new Comparator<ContactsInfo>() {
                @Override
                public int compare(ContactsInfo o1, ContactsInfo o2) {
                    // Null entries sort after all others, and two nulls count as equal.
                    if (null == o1) return null == o2 ? 0 : 1;
                    if (null == o2) return -1;

                    String nameA = o1.getOriginalName();
                    String nameB = o2.getOriginalName();
                    // Contacts with empty names sort after named ones but before null entries.
                    if (TextUtils.isEmpty(nameA)) return TextUtils.isEmpty(nameB) ? 0 : 2;
                    if (TextUtils.isEmpty(nameB)) return -2;

                    if (nameA.equals(keyword) && nameB.equals(keyword)) {
                        return 0;
                    }

                    int lengthA = nameA.length();
                    int lengthB = nameB.length();
                    // When both names contain the keyword, an exact match wins; otherwise the
                    // shorter name wins, e.g. keyword "Li": "Lim" vs "Lihua" gives (3 - 5) * 1000,
                    // negative, so "Lim" comes first. Equal lengths fall back to ContactsInfo's
                    // own ordering.
                    if (nameA.contains(keyword) && nameB.contains(keyword)) {
                        if (nameA.equals(keyword)) {
                            return -WEIGHT_EQUALS;   // A 小
                        } else if (nameB.equals(keyword)) {
                            return WEIGHT_EQUALS; // B 小
                        } else {
                            return lengthA == lengthB
                                    ? o1.compareTo(o2) * WEIGHT_CONTAINS_BOTH_PER
                                    : (lengthA - lengthB) * WEIGHT_CONTAINS_BOTH_PER;
                        }
                    } else if (nameA.contains(keyword)) {
                        if (nameA.equals(keyword)) {
                            return -WEIGHT_EQUALS;   // A 小
                        } else {
                            return -WEIGHT_CONTAINS_ONE;
                        }
                    } else if (nameB.contains(keyword)) {
                        if (nameB.equals(keyword)) {
                            return WEIGHT_EQUALS;   // B 小
                        } else {
                            return WEIGHT_CONTAINS_ONE; // B 小
                        }
                    }

                    // Names that do not match the keyword are ordered shorter first, then by
                    // ContactsInfo's own ordering.
                    return lengthA == lengthB
                            ? o1.compareTo(o2) * WEIGHT_NOT_CONTAINS_PER
                            : (lengthA - lengthB) * WEIGHT_NOT_CONTAINS_PER;
                }
            });

            AILog.i(TAG, "rank: ranked contacts list[%d]\n", copyList.size());
            // The full list of names is built only at log level 3 or above, avoiding the string
            // work otherwise.
            if (AILog.getLogLevel() >= 3) {
                StringBuilder builder = new StringBuilder();
                for (ContactsInfo contactsInfo : copyList) {
                    if (null != contactsInfo) {
                        builder.append(contactsInfo.getOriginalName())
                                .append(",");
                    }
                }
                AILog.i(TAG, builder.toString());
            }
            result = copyList;
        } else {
            result = lstOfSource;
        }
        return result;
    }

}
