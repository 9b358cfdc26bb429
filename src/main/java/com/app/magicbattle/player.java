/*
 * Holds one combatant's stats, battle states and last-action numbers for a turn-based magic
 * battle. Callers read stats through getters and change them through setters, ATK, the recovery
 * methods and Resurrection. ATK and Recovery1 also write LOG fields that the display can read back
 * afterward. Gard and STRbuff act as multipliers on DEF and STR, and clear resets the guard states
 * between battles. The id fields are stored as given and only returned by getters.
 */
package com.app.magicbattle;

import java.util.Random;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class player {

    private String NAME;
    private int HP; private int MP;
    private int STR; private int DEF;
    private int HPmax; private int MPmax;
    private int MG1;private int MG2;
    private String MGname1; private String MGname2;
    private int Player_id; private int Mask_id;
    private int Effect_id; private int Damage_id;
    // Gard and STRbuff start at 1 because they multiply DEF and STR; a value of 0 would cancel
    // defence or attack entirely.
    private int Attack=0; private int Gard=1; private int STRbuff=1; private int Guts=0;//状態変数
    private int ice=0; private int charge=0;//特殊効果用変数
    private int LOG=0; private int LOG_miss=0; private int LOG_recovery=0;//表記用変数
    private int aa_id; private int bb_id; private int cc_id; private int taiha_id; private int ice_id;//AA番号
    private int dm_id; private int WideGard;
    // HP and MP are also copied into HPmax and MPmax, so the starting values become the caps used
    // by the recovery methods.
    public player(String param_NAME, int param_HP, int param_MP, int param_STR, int param_DEF, int param_MG1, int param_MG2
            , int pl_id, int mask_id, int eff_id, int dam_id,int a_id, int b_id, int c_id, int t_id, int i_id , int dmid){
        this.NAME = param_NAME;
        this.HP = param_HP; this.MP = param_MP; this.HPmax = param_HP; this.MPmax = param_MP; //name,HP,MPセット
        this.STR = param_STR; this.DEF = param_DEF;//STR,DEFセット
        this.Player_id=pl_id;
        this.Mask_id=mask_id;
        this.Effect_id=eff_id;
        this.Damage_id=dam_id;
        this.aa_id=a_id;this.bb_id=b_id;this.cc_id=c_id;this.taiha_id=t_id;this.ice_id=i_id;this.dm_id=dmid;


        this.Attack=0;
        this.WideGard=0;
        //名前のセット
        switch (param_MG1){
            case 1: this.MGname1="マグネット\nMP:10"; break;
            case 2: this.MGname1="ヒール\nMP:10"; break;
            case 3: this.MGname1="ブレイブ\nMP:10"; break;
            case 4: this.MGname2="ドレイン\nMP:20"; break;
            case 5: this.MGname2="エンハンス\nMP:20"; break;
            case 6: this.MGname2="リザレクション\nMP:20"; break;
        }
        switch (param_MG2){
            case 1: this.MGname1="マグネット\nMP:10"; break;
            case 2: this.MGname1="ヒール\nMP:10"; break;
            case 3: this.MGname1="ブレイブ\nMP:10"; break;
            case 4: this.MGname2="ドレイン\nMP:20"; break;
            case 5: this.MGname2="エンハンス\nMP:20"; break;
            case 6: this.MGname2="リザレクション\nMP:20"; break;
        }
        this.MG1 = param_MG1; this.MG2 = param_MG2;
    }
    public String getNAME() {return NAME;}public int getHP() {return HP;}public int getMP() {return MP;}public int getHPmax() {return HPmax;}public int getMPmax() {return MPmax;}public int getMG1() {return MG1;}public int getMG2() {return MG2;}
    // Effective strength is base STR times the STRbuff multiplier, so 12 with a buff of 2 gives
    // 24.
    public int getSTR(){return STR * STRbuff;}
    public int getLOG(){return LOG;}
    public int getLOG_miss(){return LOG_miss;}
    public int getLOG_recovery(){return LOG_recovery;}
    public int getWideGard(){return WideGard;}
    public int getAttack(){return Attack;}
    public String getMGname1(){return MGname1;}
    public String getMGname2(){return MGname2;}
    public int getPlayer_id(){return Player_id;}
    public int getMask_id(){return Mask_id;}
    public int getEffect_id(){return Effect_id;}
    public int getDamage_id(){return Damage_id;}
    public int getdm_id(){return dm_id;}

    public int getGard(){return Gard;}
    public int getSTRbuff(){return STRbuff;}
    public int getGuts(){return Guts;}
    public int getaa_id(){return aa_id;}
    public int getbb_id(){return bb_id;}
    public int getcc_id(){return cc_id;}
    public int gettaiha_id(){return taiha_id;}
    public int getice_id(){return ice_id;}
    public int getice(){return ice;}
    public int getcharge(){return charge;}


    public void setHP(int i){this.HP = i;}
    public void setMP(int i){this.MP = i;}
    // Adds to STR instead of replacing it, so pass a change such as 5 or -5, not a new total.
    public void setSTR(int i){this.STR = STR + i;}
    public void setAttack(int i){this.Attack=i;}
    public void setGard(int i){this.Gard=i;}
    public void setSTRbuff(int i){this.STRbuff=i;}
    public void setGuts (int i) {this.Guts=i;}
    public void setLOG(int i){this.LOG=i;}
    public void setLOG_miss(int i){this.LOG_miss=i;}
    public void setLOG_recovery(int i){this.LOG_recovery=i;}
    public void setWideGard(int i){this.WideGard=i;}
    public void setice(int i) {this.ice=i;}
    public void setcharge(int i) {this.charge=i;}

    //バトルが終わった時にガードを一気にクリア
    public void clear() {
        // Only the guard states are reset; STRbuff, Attack, ice and charge keep their values.
        this.Gard=1;
        this.Guts=0;
        this.WideGard=0;


    }
    //ダメージを受ける部分
    public void ATK(int param_STR,int gard){
        // rdm is 1 to 10: a 10 adds 20 to the attack, an 8 or 9 adds 10, and anything lower adds
        // nothing.
        Random rd = new Random();//乱数セット(10向け)
        int rdm = rd.nextInt(10)+1;
        if(rdm>9){param_STR += 20;}//会心
        else if(rdm>7){param_STR +=10;}//技巧
        // Defence is DEF times Gard; an attack that is not above it misses and zeroes LOG. ATK
        // only ever sets LOG_miss to 1, so callers reset it with setLOG_miss.
        if(param_STR <= (this.DEF * this.Gard)){LOG=0;LOG_miss=1;}
        // Example: an attack of 30 against DEF 10 and Gard 2 takes 10 HP and stores 10 in LOG.
        if (param_STR - (DEF * Gard) > 0) {HP = HP - (param_STR - (DEF*Gard)); LOG=param_STR - (DEF*Gard);}
        // HP never goes below 0; with Guts above 0, a lethal hit leaves 1 HP instead.
        if (HP<1){if (Guts>0){HP=1;}else{HP=0;}}//根性の有無

    }
    //魔法を使った時の処理
    public void magic_consumption(int MPused) {
        // With too little MP nothing is deducted and nothing signals the failure, so callers must
        // check MP themselves.
        if(MP>=MPused) {
            this.MP = MP - MPused;
        }
    }
    //HPを回復させる部分　ヒールなど
    public void Recovery1(int val){
        // A unit at HP 0 cannot be healed. LOG_recovery holds the amount actually gained, so HP 80
        // of 100 with val 30 ends at 100 and logs 20.
        if(HP>0){
            if(HP+val<HPmax){LOG_recovery=val;HP=HP+val;}
            else{LOG_recovery=HPmax-HP;HP=HPmax;}
        }
    }
    //MPを回復させる部分　ドレインなど
    public void Recovery2(int val){
        // Uses the same HP check and cap as Recovery1, but on MP and without logging.
        if(HP>0){if(MP+val<MPmax){
            this.MP=MP+val;
        }else{
            this.MP=MPmax;
        }}
    }
//リザレクションに使う　HPが0→回復
    public void Resurrection() {
        // HPmax is halved with integer division, so HPmax 101 revives at 50; Attack is set to 1
        // and MP is refilled to MPmax.
        if(HP<1){
            this.HP = HPmax/2;
            this.Attack=1;
            this.MP = MPmax;
        }
    }
}
