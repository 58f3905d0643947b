/*
 * Plain data holder for an id plus six level values named by level and sub-index. It has getter
 * and setter pairs and no logic, and it extends GenericJson like Set.
 */
package com.norsaren.ultitrackpushups.models;

import com.google.api.client.json.GenericJson;

public class Test extends GenericJson {
    int _id;
    int mLevel1;
    int mLevel2_1;
    int mLevel2_2;
    int mLevel3_1;
    int mLevel3_2;
    int mLevel3_3;

    /**
     * Leaves the id and every level field at 0 until setters run.
     */
    public Test(){
    }

    /**
     * Assigns the id and the five given level values to their fields in parameter order. Mixing up
     * two int arguments at a call site goes unnoticed.
     */
    public Test(int id, int _level1, int _level2_1, int _level2_2, int _level3_1, int _level3_2){
        this._id = id;
        this.mLevel1 = _level1;
        this.mLevel2_1 = _level2_1;
        this.mLevel2_2 = _level2_2;
        this.mLevel3_1 = _level3_1;
        this.mLevel3_2 = _level3_2;
    }

    /**
     * Returns _id, whose accessor names do not match the field name.
     */
    public int getID()
    {
        return this._id;
    }
    public void setID(int mId)
    {
        this._id = mId;
    }

    /**
     * The level accessors below each read or write one field with no checks, so any int value is
     * stored.
     */
    public int getmLevel1() {
        return mLevel1;
    }

    public void setmLevel1(int mLevel1) {
        this.mLevel1 = mLevel1;
    }

    public int getmLevel2_1() {
        return mLevel2_1;
    }

    public void setmLevel2_1(int mLevel2_1) {
        this.mLevel2_1 = mLevel2_1;
    }

    public int getmLevel2_2() {
        return mLevel2_2;
    }

    public void setmLevel2_2(int mLevel2_2) {
        this.mLevel2_2 = mLevel2_2;
    }

    public int getmLevel3_1() {
        return mLevel3_1;
    }

    public void setmLevel3_1(int mLevel3_1) {
        this.mLevel3_1 = mLevel3_1;
    }

    public int getmLevel3_2() {
        return mLevel3_2;
    }

    public void setmLevel3_2(int mLevel3_2) {
        this.mLevel3_2 = mLevel3_2;
    }

    public int getmLevel3_3() {
        return mLevel3_3;
    }

    public void setmLevel3_3(int mLevel3_3) {
        this.mLevel3_3 = mLevel3_3;
    }
}
