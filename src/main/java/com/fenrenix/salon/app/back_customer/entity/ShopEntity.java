/*
 * Models a shop parsed from JSON, with its location and coordinates, and turns the distance
 * between the shop and the user's last saved position into a colored HTML snippet for display.
 * getShopList builds the list with Gson, while Geo.getDistance reads the saved latitude and
 * longitude from preferences, passes both points to DistanceUtil and picks a label by range.
 */
package com.fenrenix.salon.app.back_customer.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenrenix.salon.app.back_customer.util.DistanceUtil;
import com.fenrenix.salon.app.lib.util.CheckUtil;
import com.fenrenix.salon.app.lib.util.PreferencesUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopEntity implements Serializable {

    public String id;
    public String name;
    public String intro;
    /**
     * Created together with its own Geo, so a freshly constructed shop already has non-null
     * location and geo objects.
     */
    public Location location = new Location();
    public int distance;
    //显示距离
    public class Geo implements Serializable{

        public List<Double> coordinates;
        public String type;
        public double x;
        public double y;

        // x为经度，y为纬度
        public String getDistance(double x, double y){
            String distanceText = "";
            // If either stored coordinate is empty, no position is known, so the failure label is
            // returned without computing a distance.
            if(CheckUtil.isEmpty(PreferencesUtil.getPreferences("Location_Latitude", ""))
                    || CheckUtil.isEmpty(PreferencesUtil.getPreferences("Location_Longitude", ""))){
                distanceText = "<font color='#525252'>定位失败</font>";
            }else{
                double lat =  Double.parseDouble(PreferencesUtil.getPreferences("Location_Latitude","")+"");
                double lon =  Double.parseDouble(PreferencesUtil.getPreferences("Location_Longitude","")+"");
                // The arguments go in latitude-first order: y is latitude and x is longitude,
                // matching the order of the saved pair.
                double metres = DistanceUtil.getDistance(y,x,lat,lon);

                if(!CheckUtil.isEmpty(metres)){
                    // Casting to long drops the fraction, so splitting on a dot leaves all the
                    // digits in parts[0]; for example 1534.7 becomes "1534".
                    String metresText = (long) metres + "";
                    String parts[] = metresText.split("\\.");

                    // From 1000 m on, integer division gives whole kilometres, so 1534 shows as
                    // 1km, while 856 stays 856m.
                    if(Integer.parseInt(parts[0])>=1000){

                        int dis = Integer.parseInt(parts[0])/1000;

                        // A value with four or more digits, meaning 1000 km or farther, gets the
                        // too-far label instead of a number.
                        if((dis+"").length()>3){
                            distanceText = "<font color='#525252'>距离太远</font>";
                        }else{
                            distanceText = "<font color='#525252'>距您</font><font color='#ff7286'>" + dis + "km</font>";
                        }
                    }else{
                        distanceText = "<font color='#525252'>距您</font><font color='#ff7286'>" + parts[0] + "m</font>";
                    }

                }else{
                    distanceText = "<font color='#525252'>暂无数据</font>";
                }
            }
            return distanceText;
        }
    }

    public class Location implements Serializable{

        public Geo geo = new Geo();
        public String name;
        public String city;
        public String address;
    }

    public static List<ShopEntity> getShopList(String result) {

        List<ShopEntity> shopList = new ArrayList<ShopEntity>();

        // On any parse failure the exception is printed and the empty list created above is
        // returned.
        try {
            Gson gson = new Gson();
            shopList = gson.fromJson(result, new TypeToken<List<ShopEntity>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return shopList;
    }
}
