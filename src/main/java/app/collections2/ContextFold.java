/*
 * Applies one of fifteen two-argument functions to its arguments, chosen by the opcode fixed at
 * construction. Opcodes 0 to 13 each have their own case, and any other value runs the default
 * branch. Each case casts both arguments to the types it expects. Anything thrown, including a
 * ClassCastException from a wrong argument, leaves through sneakyThrow unchanged.
 * OrderedSetBuilder.equals creates instances with opcodes 2 and 3.
 */
package app.collections2;

import A3.o_2;

import C2.k;

import G3.h0;

import L3.w_2;

import l1.l_2;

import ui.h_2;

import org.json.JSONObject;

import s2.g;
import s2.i_2;
import s2.j_2;

public final class ContextFold implements B2.c_2 {
    /**
     * Selects the case in f: values 0 to 13 match their own case, and every other value goes to
     * default.
     */
    public final int opcode;

    public ContextFold(int opcode) {
        this.opcode = opcode;
    }

    @Override
    public final Object f(Object obj, Object obj2) {
        try {
            switch (this.opcode) {
                // Opcodes 0 to 3 pass both LinkPairs to k.e and then return TRUE, whatever the
                // pairs hold.
                case 0:
                    LinkPair linkPair = (LinkPair) obj;
                    LinkPair linkPair2 = (LinkPair) obj2;
                    k.e("<unused var>", linkPair);
                    k.e("<unused var>", linkPair2);
                    return Boolean.TRUE;
                case 1:
                    LinkPair linkPair3 = (LinkPair) obj;
                    LinkPair linkPair4 = (LinkPair) obj2;
                    k.e("<unused var>", linkPair3);
                    k.e("<unused var>", linkPair4);
                    return Boolean.TRUE;
                case 2:
                    LinkPair linkPair5 = (LinkPair) obj;
                    LinkPair linkPair6 = (LinkPair) obj2;
                    k.e("<unused var>", linkPair5);
                    k.e("<unused var>", linkPair6);
                    return Boolean.TRUE;
                case 3:
                    LinkPair linkPair7 = (LinkPair) obj;
                    LinkPair linkPair8 = (LinkPair) obj2;
                    k.e("<unused var>", linkPair7);
                    k.e("<unused var>", linkPair8);
                    return Boolean.TRUE;
                case 4:
                    return ((i_2) obj).h((g) obj2);
                case 5:
                    return ((i_2) obj).h((g) obj2);
                // getClass throws NullPointerException for a null argument; otherwise the same
                // Boolean comes back.
                case 6:
                    ((Boolean) obj).getClass();
                    return obj;
                case 7:
                    // Counts by one, after intValue truncates, so 4 gives 5 and 2.9 gives 3.
                    return Integer.valueOf(((Number) obj).intValue() + 1);
                case 8:
                    g element = (g) obj2;
                    // Only h0 elements are counted; any other element returns obj as it is.
                    if (element instanceof h0) {
                        Integer num = null;
                        if (obj instanceof Integer) {
                            num = (Integer) obj;
                        }
                        // An accumulator that is not an Integer counts as 1, so "x" gives 2 and 5
                        // gives 6.
                        int iIntValue = num != null ? num.intValue() : 1;
                        // A count of 0 returns the element itself instead of a number.
                        return iIntValue == 0 ? element : Integer.valueOf(iIntValue + 1);
                    }
                    return obj;
                case 9:
                    h0 contextElement = (h0) obj;
                    g element2 = (g) obj2;
                    // Keeps the first h0 seen: with a null accumulator the element is taken if it
                    // is an h0, and a non-null accumulator always wins.
                    if (contextElement == null) {
                        return element2 instanceof h0 ? (h0) element2 : null;
                    }
                    return contextElement;
                case 10:
                    w_2 contextMarker = (w_2) obj;
                    return contextMarker;
                case 11:
                    s1.a_2 item = (s1.a_2) obj;
                    CharSequence charSequence = (CharSequence) obj2;
                    boolean matches = true;
                    // A null query, or one for which o_2.k0 is true, matches every item.
                    if (charSequence != null && !o_2.k0(charSequence)) {
                        if (item instanceof h_2) {
                            // An h_2 item matches when o_2.c0 is true for its b.c text and the
                            // query, with true as the third argument.
                            matches = o_2.c0(((h_2) item).b.c, charSequence, true);
                        } else {
                            if (item instanceof n1.k) {
                                throw null;
                            }
                            // Reached only for an item that is neither h_2 nor n1.k; it does not
                            // match.
                            matches = false;
                        }
                    }
                    return Boolean.valueOf(matches);
                case 12:
                    JSONObject jSONObject = (JSONObject) obj;
                    String str = (String) obj2;
                    k.e("$this$forEachObject", jSONObject);
                    k.e("key", str);
                    // getString throws JSONException when "name" is missing, and that exception
                    // propagates. The optString fields come back as empty strings when absent.
                    String string = jSONObject.getString("name");
                    k.d("getString(...)", string);
                    String strOptString = jSONObject.optString("url");
                    String strOptString2 = jSONObject.optString("year");
                    String strOptString3 = jSONObject.optString("spdxId");
                    String strOptString4 = jSONObject.optString("content");
                    // The map key that was iterated becomes the last constructor argument.
                    return new l_2(string, strOptString, strOptString2, strOptString3, strOptString4, str);
                case 13:
                    String str2 = (String) obj;
                    g element3 = (g) obj2;
                    k.e("acc", str2);
                    k.e("element", element3);
                    // Joins with a comma: "" and A give "A", then "A" and B give "A, B".
                    return str2.length() == 0
                            ? element3.toString()
                            : str2 + ", " + element3;
                default:
                    i_2 coroutineContext = (i_2) obj;
                    g element4 = (g) obj2;
                    // The element alone is the result when acc.p of its key is exactly j_2.e.
                    i_2 result = element4;
                    k.e("acc", coroutineContext);
                    k.e("element", element4);
                    i_2 coroutineContext2 = coroutineContext.p(element4.getKey());
                    j_2 emptyCoroutineContext = j_2.e;
                    if (coroutineContext2 != emptyCoroutineContext) {
                        s2.d_2 key = s2.d_2.e;
                        s2.e_2 continuationInterceptor = (s2.e_2) coroutineContext2.e(key);
                        // Without an entry under s2.d_2.e, the element is appended to the
                        // remaining context.
                        if (continuationInterceptor == null) {
                            result = new s2.b_2(coroutineContext2, element4);
                        } else {
                            i_2 coroutineContextP = coroutineContext2.p(key);
                            // Otherwise that entry is always put last in the outer b_2, after the
                            // element and anything else that is left.
                            if (coroutineContextP == emptyCoroutineContext) {
                                result = new s2.b_2(element4, continuationInterceptor);
                            } else {
                                result = new s2.b_2(new s2.b_2(coroutineContextP, element4), continuationInterceptor);
                            }
                        }
                    }
                    return result;
            }
        } catch (Throwable thrown) {
            // Rethrows the original Throwable, checked or not, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
