/*
 * Plain data holder for one workout record: an integer id, nine per-round counts, an interval,
 * week, day and level, plus two string fields. Values are read and written through getter and
 * setter pairs with no validation or derived values, and fields are filled either by the long
 * constructor or one by one after the empty constructor.
 */
package com.norsaren.ultitrackpushups.models;

import com.google.api.client.json.GenericJson;

/**
 * Extends GenericJson from the Google API client library, so each instance also carries that
 * class's key-value map alongside its own fields.
 */
public class Set extends GenericJson {
    /**
     * Every field is package-private, so classes in the same package can read or write them
     * directly without going through the accessors.
     */
    int _id;
    /**
     * Each round, interval, week, day and level value is a plain int with no range check, so zero
     * or negative values are stored as given.
     */
    int mRoundOne;
    int mRoundTwo;
    int mRoundThree;
    int mRoundFour;
    int mRoundFive;
    int mRoundSix;
    int mRoundSeven;
    int mRoundEight;
    int mRoundNine;
    int mInterval;
    int mWeek;
    int mDay;
    int mLevel;
    int mTotal;
    String mTotalRound;
    String mDate;

    /**
     * Leaves every int at 0 and both strings null until setters are called.
     */
    public Set() {
    }

    /**
     * Arguments are assigned positionally: _id first, then the nine rounds, then interval, week,
     * day and level. Swapping two int arguments at a call site still compiles and silently stores
     * values in the wrong fields.
     */
    public Set(int id, int _roundOne, int _roundTwo, int _roundThree, int _roundFour, int _roundFive, int _RoundSix
            , int _roundSeven, int _roundEight, int _roundNine, int _interval,
               int _week, int _day, int _level) {
        this._id = id;
        this.mRoundOne = _roundOne;
        this.mRoundTwo = _roundTwo;
        this.mRoundThree = _roundThree;
        this.mRoundFour = _roundFour;
        this.mRoundFive = _roundFive;
        this.mRoundSix = _RoundSix;
        this.mRoundSeven = _roundSeven;
        this.mRoundEight = _roundEight;
        this.mRoundNine = _roundNine;
        this.mInterval = _interval;
        this.mWeek = _week;
        this.mDay = _day;
        this.mLevel = _level;
    }

    /**
     * getID and setID read and write _id, and they are the only accessors whose names differ from
     * their field's name.
     */
    public int getID() {
        return this._id;
    }

    public void setID(int mId) {
        this._id = mId;
    }

    public int getmRoundOne() {
        return mRoundOne;
    }

    public void setmRoundOne(int mRoundOne) {
        this.mRoundOne = mRoundOne;
    }

    public int getmRoundTwo() {
        return mRoundTwo;
    }

    public void setmRoundTwo(int mRoundTwo) {
        this.mRoundTwo = mRoundTwo;
    }

    public int getmRoundThree() {
        return mRoundThree;
    }

    public void setmRoundThree(int mRoundThree) {
        this.mRoundThree = mRoundThree;
    }

    public int getmRoundFour() {
        return mRoundFour;
    }

    public void setmRoundFour(int mRoundFour) {
        this.mRoundFour = mRoundFour;
    }

    public int getmRoundFive() {
        return mRoundFive;
    }

    public void setmRoundFive(int mRoundFive) {
        this.mRoundFive = mRoundFive;
    }


    public int getmRoundSix() {
        return mRoundSix;
    }

    public void setmRoundSix(int mRoundSix) {
        this.mRoundSix = mRoundSix;
    }


    public int getmRoundSeven() {
        return mRoundSeven;
    }

    public void setmRoundSeven(int mRoundSeven) {
        this.mRoundSeven = mRoundSeven;
    }

    public int getmRoundEight() {
        return mRoundEight;
    }

    public void setmRoundEight(int mRoundEight) {
        this.mRoundEight = mRoundEight;
    }

    public int getmRoundNine() {
        return mRoundNine;
    }

    public void setmRoundNine(int mRoundNine) {
        this.mRoundNine = mRoundNine;
    }

    public int getmInterval() {
        return mInterval;
    }

    public void setmInterval(int mInterval) {
        this.mInterval = mInterval;
    }

    public int getmWeek() {
        return mWeek;
    }

    public void setmWeek(int mWeek) {
        this.mWeek = mWeek;
    }

    public int getmDay() {
        return mDay;
    }

    public void setmDay(int mDay) {
        this.mDay = mDay;
    }

    public int getmLevel() {
        return mLevel;
    }

    public void setmLevel(int mLevel) {
        this.mLevel = mLevel;
    }

    /**
     * Returns the stored string as is, which stays null until setmTotalRound is called, since
     * neither constructor assigns it.
     */
    public String getmTotalRound() {
        return mTotalRound;
    }

    public void setmTotalRound(String mTotalRound) {
        this.mTotalRound = mTotalRound;
    }

    public String getmDate() {
        return mDate;
    }

    public void setmDate(String mDate) {
        this.mDate = mDate;
    }
}
