/*
 * Picks the test or release base URL once, when the class loads, according to
 * SdkGlobals.useTestHost. It then registers that URL as the only "cn" entry in hostsByRegion, with
 * weight 5 and an empty path. Constant.Api.getHosts reads this map.
 */
package com.evretro.official.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerHosts {
    private static String testHost = "http://testsdk.acme.example";
    private static String releaseHost = "http://sdk.acme.example";
    /**
     * Static fields initialize in textual order, so this field is set before the static block
     * below reads it.
     */
    private static String currentHost = SdkGlobals.useTestHost ? testHost : releaseHost;
    public static String getCurrentHost(){
        return String.valueOf(currentHost);
    }
    public static class ServerHost {
        public String url;
        public int weight;
        public String path;
        public ServerHost(String url, int weight, String path){
            this.url = url;
            this.weight = weight;
            this.path = path;
        }
    }
    public static final Map<String, List<ServerHost>> hostsByRegion = new HashMap<>();
    static {
        List<ServerHost> shList = new ArrayList<>();
        shList.add(new ServerHost(currentHost, 5, ""));
        hostsByRegion.put("cn", shList);
    }
    public static final List<ServerHost> getCnHosts(){
        return hostsByRegion.get("cn");
    }
}
