/*
 * Describes one beat segment of an ECG: sample positions of wave boundaries and peaks, shape
 * flags, interval measures and a per-beat diagnosis mask. init() puts every field back to zero,
 * false or an empty P list. clone() copies each field and gives the copy its own ECGP objects.
 */
package in.co.drarelin.ecg;

import java.util.ArrayList;

public class ECGSegment {
 public double HRV;
 public int startI;
 public int endI;
 public int startR;
 public int endR;
 public int startQ;
 public int Q;
 public int startnQ;
 public int nQ;
 public int S;
 public int endS;
 public int startT;
 public int T;
 public int endT;
 public boolean TInverted;
 public int startU;
 public int U;
 public int endU;
 /**
  * A list, so one segment can carry zero, one or several P waves.
  */
 public ArrayList<ECGP>P=new ArrayList<ECGP>();
 public boolean PInverted;
 public boolean PCrestsFound;
 public boolean IrregularRhythm;
 public boolean IrregularPR;
 public boolean IrregularQRS;
 public double BPM;
 public double P_BPM;
 public double QRS;
 public double QT;
 public int STS;
 public double ST;
 public double PR;
 public int PRS;
 /**
  * Int flag mask; ECG_DIAGNOSIS.getDiagnosedCondition can turn it into names.
  */
 public int DiagnosedCondition;

 /**
  * The initializer for P runs before this body, so P.clear() in init() has a list to work on.
  */
 public ECGSegment()
 {
  init();
 }
 public void init()
 {
  HRV=0;
  startI=0;
  endI=0;
  startR=0;
  endR=0;
  startQ=0;
  Q=0;
  startnQ=0;
  nQ=0;
  S=0;
  endS=0;
  startT=0;
  T=0;
  endT=0;
  TInverted=false;
  startU=0;
  U=0;
  endU=0;
  P.clear();
  PInverted=false;
  PCrestsFound=false;
  IrregularRhythm=false;
  IrregularPR=false;
  IrregularQRS=false;
  BPM=0;
  QRS=0;
  QT=0;
  STS=0;
  ST=0;
  PR=0;
  PRS=0;
  // init() resets every field, including P_BPM.
  P_BPM=0;
  DiagnosedCondition=0;
 }

 @Override
 public ECGSegment clone() {

  ECGSegment t = new ECGSegment();
  t.HRV=this.HRV;
  t.startI=this.startI;
  t.endI=this.endI;
  t.startR=this.startR;
  t.endR=this.endR;
  t.startQ=this.startQ;
  t.Q=this.Q;
  t.startnQ=this.startnQ;
  t.nQ=this.nQ;
  t.S=this.S;
  t.endS=this.endS;
  t.startT=this.startT;
  t.T=this.T;
  t.endT=this.endT;
  t.TInverted=this.TInverted;
  t.startU=this.startU;
  t.U=this.U;
  t.endU=this.endU;
  // Each ECGP is cloned rather than shared, so later changes to the copy's P waves don't reach the
  // source.
  for(int i=0;i<this.P.size();i++) t.P.add(this.P.get(i).clone());
  t.PInverted=this.PInverted;
  t.PCrestsFound=this.PCrestsFound;
  t.IrregularRhythm=this.IrregularRhythm;
  t.IrregularPR=this.IrregularPR ;
  t.IrregularQRS=this.IrregularQRS;
  t.BPM=this.BPM;
  t.QRS=this.QRS;
  t.QT=this.QT;
  t.STS=this.STS;
  t.ST=this.ST;
  t.PR=this.PR;
  t.PRS=this.PRS;
  // P_BPM is copied as well.
  t.P_BPM=this.P_BPM;
  t.DiagnosedCondition=this.DiagnosedCondition;
  return t;
 }




}
