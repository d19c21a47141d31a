/*
 * Describes one selectable option with a name, a selected flag and drawable resources for its
 * unselected and selected looks. Instances come either from JSON through getObjectData or from the
 * fixed lists built by the getTest methods, all of which start unselected. Depending on the
 * constructor, an option is keyed by a string id or by an int type. The field left unused keeps
 * its default: an empty id or a type of -1.
 */
package com.fenrenix.salon.app.hairdresser.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenrenix.salon.app.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PublishWorksTypeEntity implements Serializable {
    public boolean chooseStatus;  // 选择状态
    public String name;  // 分类的名字
    public String id="";  //ID
    public int type = -1;  // 未处理的用-1
    /**
     * These drawable defaults stay in place unless a constructor taking image ids overrides them;
     * the three-argument constructor keeps them.
     */
    public int imgId=R.drawable.public_works_face_round_normal; //未选中
    public int imgIdChoose=R.drawable.public_works_face_round_sel; //已选中
    public String imgUnchecked;
    public String imgChecked;
    public PublishWorksTypeEntity(){

    }
    /**
     * Keys the option by int type and leaves id at its empty-string default.
     */
    public PublishWorksTypeEntity(String  _name,boolean  _status,int  _type,int  _img,int  _imgChoose){
        chooseStatus=_status;
        name=_name;
        type=_type;
        imgId=_img;
        imgIdChoose=_imgChoose;

    }
    /**
     * Keys the option by string id and leaves type at -1.
     */
    public PublishWorksTypeEntity(String  _name,boolean  _status,String  _id,int  _img,int  _imgChoose){
        chooseStatus=_status;
        name=_name;
        id=_id;
        imgId=_img;
        imgIdChoose=_imgChoose;

    }
    /**
     * Sets only the flag, name and id, so type stays -1 and both image fields keep their
     * initializer values.
     */
    public PublishWorksTypeEntity(boolean chooseStatus, String name, String id) {
        this.chooseStatus = chooseStatus;
        this.name = name;
        this.id = id;
    }

    /**
     * 解析对象集合
     *
     * @param objectS
     * @return List<PublishWorksTypeEntity>
     */
    public static List<PublishWorksTypeEntity> getObjectData(String  objectS){
        List<PublishWorksTypeEntity>  typeList=new ArrayList<>();
        try{
            Gson gson=new Gson();
            // Any exception is printed and the empty list built above is returned in place of a
            // parsed one.
            typeList=gson.fromJson(objectS, new TypeToken<List<PublishWorksTypeEntity>>() {}.getType());
        }catch (Exception e){
            e.printStackTrace();
        }
        return typeList;
    }

    public static List<PublishWorksTypeEntity> getTest(){
        List<PublishWorksTypeEntity> testList=new ArrayList<>();
        // The five face shapes are keyed by ids "0" to "4", each paired with its own unselected
        // and selected drawable.
        testList.add(new PublishWorksTypeEntity("圆脸", false, "0", R.drawable.public_works_face_round_normal, R.drawable.public_works_face_round_sel));
        testList.add(new PublishWorksTypeEntity("方脸", false, "1",R.drawable.public_works_face_cube_normal, R.drawable.public_works_face_cube_sel));
        testList.add(new PublishWorksTypeEntity("尖脸", false, "2",R.drawable.public_works_face_tri_normal,R.drawable.public_works_face_tri_sel));
        testList.add(new PublishWorksTypeEntity("鹅蛋脸", false, "3",R.drawable.public_works_face_orial_normal,R.drawable.public_works_face_oral_sel));
        testList.add(new PublishWorksTypeEntity("瓜子脸", false, "4",R.drawable.public_works_face_seed_normal,R.drawable.public_works_face_seed_sel));


        return  testList;
    }
    public static List<PublishWorksTypeEntity> getTestSex(){
        List<PublishWorksTypeEntity> testList=new ArrayList<>();
        // The sex options are keyed by int type, 2 for female and 1 for male, and their id stays
        // empty.
        testList.add(new PublishWorksTypeEntity("女生",false,2,R.drawable.public_works_girl_norm,R.drawable.public_works_girl_sel));
        testList.add(new PublishWorksTypeEntity("男生",false,1,R.drawable.public_works_boy_normal,R.drawable.public_works_boy_sel));
        return  testList;
    }
    /**获取头发长度的假数据**/
    public static List<PublishWorksTypeEntity> getTestLengthOf(){
        List<PublishWorksTypeEntity> testList=new ArrayList<>();
        // Passing 0 for both images replaces the drawable defaults, so these four length options,
        // typed 0 to 3, carry 0 instead of a drawable id.
        testList.add(new PublishWorksTypeEntity("短发", false, 0,0,0));
        testList.add(new PublishWorksTypeEntity("中发",false,1,0,0));
        testList.add(new PublishWorksTypeEntity("长发",false,2,0,0));
        testList.add(new PublishWorksTypeEntity("超长发",false,3,0,0));
        return  testList;
    }
}
