/*
 * Keeps shared state for decoded config: a map of LoadRecord keyed by place, and Udoua points
 * grouped under UdouaParent parents, plus assorted strings. Both loaders Base64-decode their
 * input, pass it through DecryptNativeUtil.decodeAES and parse the JSON with fastjson.
 * loadUdouaConfig then groups the points by their geo string, ordering the groups by a
 * caller-given list or by name. Only some fields are volatile and nothing is synchronized; each
 * load replaces the fields it fills rather than merging into them.
 */
package sorting;

import codec.Base64Helper;

import com.alibaba.fastjson.JSON;
import com.quadavan.bridalix.pojo.Ctyl;
import com.quadavan.bridalix.pojo.DataPojo;
import com.quadavan.bridalix.pojo.Udoua;
import com.quadavan.bridalix.pojo.UdouaConfig;
import com.quadavan.bridalix.pojo.UdouaParent;
import com.quadavan.bridalix.pojo.LoadRecord;
import com.quadavan.bridalix.pojo.LoadRecordConfig;
import com.quadavan.bridalix.utils.DecryptNativeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Holds the decoded place and point group data.
 *
 */
public final class UdouaRepository {

    public Ctyl settings = new Ctyl();
    public HashMap<Integer, LoadRecord> placeMap;
    public ArrayList<UdouaParent> groupedList;
    public volatile HashSet<String> packageNames = new HashSet<>();
    public volatile ArrayList<DataPojo> dataList = new ArrayList<>();
    public ArrayList<UdouaParent> parentList;
    public int selectedIndex = -1;
    /**
     * Volatile so that a reference written by one thread is visible to others.
     */
    public static volatile UdouaRepository instance;
    public String rawInput;
    public String lastKey;
    public String lastInput;
    /**
     * From the IP lookup: lower-case country code, the user's IP and "lat,lon".
     */
    public String countryCode;
    public String ipAddress;
    public String location;

    public final void loadZvea(String input) {

        try{
            // Empty input leaves placeMap untouched, and spaces are stripped before Base64
            // decoding; a null input throws inside the try and is only printed.
            if(!(input.length() == 0)) {

                String data = DecryptNativeUtil.decodeAES(Base64Helper.decode(input.replaceAll(" ", "")));
                LoadRecordConfig config = JSON.parseObject(data, LoadRecordConfig.class);

                ArrayList<LoadRecord> records = config.getObjArray();
                // A config with no records returns early and keeps any previous placeMap.
                if(records == null || records.isEmpty()){
                    return;
                }
                this.placeMap = new HashMap<>();
                for (LoadRecord record : records) {
                    // Records sharing a place overwrite one another, so the last one wins.
                    placeMap.put(record.getPlace(), record);
                }
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }

    }
    /**
     * Returns true only when groupedList was rebuilt; the literal string "null" for udouaUnpack,
     * an empty decode, no points or any exception give false.
     */
    public final boolean loadUdouaConfig(String udouaUnpack, String geoSet){
        try {
            if(!udouaUnpack.equals("null")) {
                String decode = DecryptNativeUtil.decodeAES(Base64Helper.decode(udouaUnpack));
                if(decode == null || decode.length() == 0){
                    return false;
                }

                UdouaConfig udouaConfig = JSON.parseObject(decode, UdouaConfig.class);

                // An empty geoSet or the string "null" falls through to the name-sorted grouping
                // below; a null geoSet throws and yields false.
                if(geoSet.length()>0 && !geoSet.equals("null")) {
                    // step 1 : load grouped list
                    ArrayList<Udoua> udouas = udouaConfig.getUdouaList();
                    if(udouas == null || udouas.isEmpty()){
                        return false;
                    }

                    HashSet<String> geos = new HashSet<>();
                    for(Udoua udoua : udouas){

                        geos.add(udoua.getPointGeo());
                        // Collects the distinct geo strings and resets each point's speed to 9999,
                        // so all points start with the same speed.
                        udoua.setPointSpeed(9999);
                    }

                    // Each comma-separated entry becomes a parent even with no matching points;
                    // spaces around the entries are dropped, so "A, B" gives "B".
                    String[] partsArray = geoSet.trim().split("\\s*,\\s*");
                    this.parentList = new ArrayList<>();

                    for (String s : partsArray) {

                        UdouaParent parent = new UdouaParent();

                        parent.setUdouaName(s);
                        ArrayList<Udoua> children = new ArrayList<>();
                        for(Udoua udoua : udouas){
                            if(udoua.getPointGeo().equals(s)){
                                children.add(udoua);
                            }
                        }
                        parent.setUdouaList(children);
                        this.parentList.add(parent);
                        try {
                            // Once the loop ends, geos holds only the geos not listed in geoSet;
                            // removing an absent string just returns false.
                            geos.remove(s);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                    // This local list, not the parentList field, collects the unlisted geos; for
                    // example, geoSet "B,A" with point geos A, B and C yields B, A, then C.
                    ArrayList<UdouaParent> parentList = new ArrayList<>();
                    for(String s : geos){
                        UdouaParent parent = new UdouaParent();

                        parent.setUdouaName(s);
                        ArrayList<Udoua> children = new ArrayList<>();
                        for(Udoua udoua : udouas){
                            if(udoua.getPointGeo().equals(s)){
                                children.add(udoua);
                            }
                        }
                        parent.setUdouaList(children);
                        parentList.add(parent);
                    }

                    if(parentList.size()>0){
                        // Only the leftover groups are sorted; the listed ones keep the order
                        // given in geoSet.
                        Collections.sort(parentList, new UdouaNameComparator());
                    }

                    this.groupedList = new ArrayList<>();
                    this.groupedList.addAll(this.parentList);
                    this.groupedList.addAll(parentList);

                    return true;
                }

                // step 1 : load grouped list
                ArrayList<Udoua> udouas = udouaConfig.getUdouaList();
                if(udouas == null || udouas.isEmpty()){
                    return false;
                }

                // Without geoSet, each distinct geo becomes one parent; HashSet iteration order is
                // arbitrary, hence the sort at the end.
                HashSet<String> geos = new HashSet<>();
                for(Udoua udoua : udouas){

                    geos.add(udoua.getPointGeo());
                    udoua.setPointSpeed(9999);
                }

                this.groupedList = new ArrayList<>();

                for (String s : geos) {

                    UdouaParent parent = new UdouaParent();

                    parent.setUdouaName(s);
                    ArrayList<Udoua> children = new ArrayList<>();
                    for(Udoua udoua : udouas){
                        if(udoua.getPointGeo().equals(s)){
                            children.add(udoua);
                        }
                    }
                    parent.setUdouaList(children);
                    this.groupedList.add(parent);
                }

                // Type 0 sorts by name, the same as UdouaNameComparator; parentList keeps its
                // previous value on this path.
                Collections.sort(this.groupedList, new UdouaComparator(0));
                return true;

            }else{
                return false;
            }
        }catch (Exception ex){
            // Failures are printed and reported as false, but fields already replaced before the
            // failure stay replaced, possibly half-filled.
            ex.printStackTrace();
            return false;
        }

    }

}
