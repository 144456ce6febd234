// Stand-in for the ad SDK's init config (com.telmeno ad core, obfuscated names kept as ExtendedAppInitializer calls
// them): i.K() gives a builder, each setter keeps its value, a() builds. The values the SDK stand-in reads are named
// below (debug mode, net mode, channel, app name, launch activity, ad-init callback, extra info, statistics class).
package com.telmeno.core.adcore.core;

import com.telmeno.core.statistics.third_party.ThirdPartyStatistics;

import java.util.HashMap;
import java.util.Map;

public class i {
    private final Map<String, Object> values;

    private i(Map<String, Object> values) {
        this.values = values;
    }

    public static Builder K() {
        return new Builder();
    }

    private Object get(String key) {
        return values.get(key);
    }

    public boolean isDebug() {
        return Boolean.TRUE.equals(get("a(boolean)"));
    }

    /** 0 test server, 1 release, 2 pre-release. */
    public int getNetMode() {
        Object v = get("a(int)");
        return v instanceof Integer ? (Integer) v : 1;
    }

    public String getAppKey() {
        return (String) get("a(String)");
    }

    public String getChannel() {
        return (String) get("p(String)");
    }

    public String getAppName() {
        return (String) get("s(String)");
    }

    public String getWxAppId() {
        return (String) get("v(String)");
    }

    /** The activity an ad's launch opens. */
    public Class<?> aV() {
        return (Class<?>) get("c(Class)");
    }

    public String T() {
        return (String) get("T(String)");
    }

    public j.a getInitCallback() {
        return (j.a) get("a(j.a)");
    }

    public c getExtraInfoProvider() {
        return (c) get("a(c)");
    }

    public Class<?> getStatisticsClass() {
        return (Class<?>) get("a(Class)");
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();

        private Builder put(String key, Object value) {
            values.put(key, value);
            return this;
        }

        public i a() {
            return new i(new HashMap<>(values));
        }

        public Builder a(boolean v) { return put("a(boolean)", v); }
        public Builder a(int v) { return put("a(int)", v); }
        public Builder a(String v) { return put("a(String)", v); }
        public Builder a(j.a v) { return put("a(j.a)", v); }
        public Builder a(c v) { return put("a(c)", v); }
        public Builder a(b v) { return put("a(b)", v); }
        /** The app's third-party statistics class: the SDK hands its events to it too. */
        @SuppressWarnings({"unchecked", "rawtypes"})
        public Builder a(Class<?> v) {
            ThirdPartyStatistics.getInstance().setStatisticsClass((Class) v);
            return put("a(Class)", v);
        }
        public Builder a(Object v) { return put("a(Object)", v); }
        public Builder b(String v) { return put("b(String)", v); }
        public Builder b(int v) { return put("b(int)", v); }
        public Builder b(boolean v) { return put("b(boolean)", v); }
        public Builder c(String v) { return put("c(String)", v); }
        public Builder c(int v) { return put("c(int)", v); }
        public Builder c(Class<?> v) { return put("c(Class)", v); }
        public Builder d(String v) { return put("d(String)", v); }
        public Builder d(Class<?> v) { return put("d(Class)", v); }
        public Builder f(String v) { return put("f(String)", v); }
        public Builder f(int v) { return put("f(int)", v); }
        public Builder g(String v) { return put("g(String)", v); }
        public Builder g(int v) { return put("g(int)", v); }
        public Builder h(String v) { return put("h(String)", v); }
        public Builder j(boolean v) { return put("j(boolean)", v); }
        public Builder j(String v) { return put("j(String)", v); }
        public Builder k(boolean v) { return put("k(boolean)", v); }
        public Builder k(String v) { return put("k(String)", v); }
        public Builder l(String v) { return put("l(String)", v); }
        public Builder m(String v) { return put("m(String)", v); }
        public Builder p(String v) { return put("p(String)", v); }
        public Builder r(String v) { return put("r(String)", v); }
        public Builder s(String v) { return put("s(String)", v); }
        public Builder t(String v) { return put("t(String)", v); }
        public Builder u(String v) { return put("u(String)", v); }
        public Builder v(String v) { return put("v(String)", v); }
        public Builder z(String v) { return put("z(String)", v); }
        public Builder A(String v) { return put("A(String)", v); }
        public Builder B(String v) { return put("B(String)", v); }
        public Builder C(String v) { return put("C(String)", v); }
        public Builder G(String v) { return put("G(String)", v); }
        public Builder H(String v) { return put("H(String)", v); }
        public Builder K(String v) { return put("K(String)", v); }
        public Builder L(String v) { return put("L(String)", v); }
        public Builder M(String v) { return put("M(String)", v); }
        public Builder O(String v) { return put("O(String)", v); }
        public Builder P(String v) { return put("P(String)", v); }
        public Builder Q(String v) { return put("Q(String)", v); }
        public Builder S(String v) { return put("S(String)", v); }
        public Builder T(String v) { return put("T(String)", v); }
        public Builder Y(String v) { return put("Y(String)", v); }
        public Builder Z(String v) { return put("Z(String)", v); }
        public Builder ag(String v) { return put("ag(String)", v); }
        public Builder ah(String v) { return put("ah(String)", v); }
        public Builder ai(String v) { return put("ai(String)", v); }
        public Builder aj(String v) { return put("aj(String)", v); }
    }
}
