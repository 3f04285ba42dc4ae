/*
 * Holds one ECG recording's samples, its beat segments, and the rhythm statistics and diagnosis
 * derived from them. The diagnosis is kept as a bit mask of ECG_DIAGNOSIS flags. The constructor
 * and init() reset every result field to zero, false or empty. clone() builds a copy whose segment
 * list holds fresh ECGSegment clones, so later edits to the copy's segments leave the source
 * untouched.
 */
package in.co.drarelin.ecg;

import java.util.ArrayList;

public class ECGData {
 /**
  * Each value other than NORMAL is a distinct power of two, so several findings can be OR-ed into
  * one int such as DiagnosedCondition; NORMAL is 0 and means no bit is set.
  */
 public enum ECG_DIAGNOSIS {
    NORMAL(0),
    INVALID_ECG(1),
    BRADYCARDIA(2),
    TACHYCARDIA(4),
    ATRIAL_FIBRILLATION(8),
    ATRIAL_FLUTTER(16),
    PREMATURE_VENTRICULAR_CONTRACTION(32),
    PREMATURE_ATRIAL_CONTRACTION(64),
    JUNCTIONAL_BRADYCARDIA(128),
    JUNCTIONAL_TACHYCARDIA(256),
    FIRST_DEGREE_ATRIOVENTRICULAR_BLOCK(512),
    SUPRAVENTRICULAR_TACHYCARDIA(1024),
    MOBITZ_1(2048),
    MOBITZ_2(4096),
    VENTRICULAR_TACHYCARDIA(8192),
    VENTRICULAR_BRADYCARDIA(16384),
    THIRD_DEGREE_COMPLETE_BLOCK(32768),
    VENTRICULAR_FIBRILLATION(65536),
    ASYSTOLE(131072),
    POSSIBLE_ABNORMALITY(262144),
    TALL_T_WAVE_DETECTED(524288);

    private final int value;

    private ECG_DIAGNOSIS(int value) {
     this.value = value;
    }

    public final int getValue() {
     return value;
    }

    /**
     * Builds a comma-separated list of every flag whose bit is set in dc, in declaration order.
     * Example: dc = 6 (2|4) gives "BRADYCARDIA,TACHYCARDIA"; dc = 0, or a value with no known bit,
     * gives "NORMAL".
     */
    public static String getDiagnosedCondition(long dc) {
     String cnd = "";
     for (ECG_DIAGNOSIS c : ECG_DIAGNOSIS.values()) {
      // NORMAL has to be skipped here, since a value of 0 passes the mask test for every dc.
      if (c.getValue() != 0)
       if ((c.getValue() & dc) == c.getValue()) {
        if (!cnd.isEmpty()) cnd += ",";
        cnd += c.toString();
       }
     }
     if (cnd.isEmpty()) return NORMAL.toString();
     return cnd;
    }

 };

 /**
  * The field initializers for ECG and ecgSegment run before this body, so init() always has lists
  * to clear.
  */
 public ECGData()
 {
  init();
 }
 /**
  * Resets the object for reuse with a new recording; SampleTime is not reset, so an interval set
  * earlier stays in place.
  */
 public void init() {

  ECG.clear();
  ecgSegment.clear();
  SegmentsWithNoP=0;
  SegmentsWithMoreThanOneP=0;
  IrregularRhythm=false;
  SegmentsWithIrregularRhythm=0;
  IrregularPR=false;
  SegmentsWithIrregularPR=0;
  SegmentsWithProlongedPR=0;
  SegmentsWithIncreasingPR=0;
  SegmentsWithNoQRS=0;
  SegmentsWithShortQRS=0;
  SegmentsWithWideQRS=0;
  SegmentsWithT=0;
  SegmentsWithU=0;
  HRV=0;
  BPM=0;
  SDNN=0;
  SDNNL="";
  RRMean=0;
  DiagnosedCondition=0;
  TotalRRDurationInSec=0;
 }

 public ArrayList<Double> ECG=new ArrayList<Double>();
 public double SampleTime;
 public ArrayList<ECGSegment> ecgSegment=new ArrayList<ECGSegment>();
 public int SegmentsWithNoP;
 public int SegmentsWithMoreThanOneP;
 public boolean IrregularRhythm;
 public int SegmentsWithIrregularRhythm;
 public boolean IrregularPR;
 public int SegmentsWithIrregularPR;
 public int SegmentsWithProlongedPR;
 public int SegmentsWithIncreasingPR;
 public int SegmentsWithNoQRS;
 public int SegmentsWithShortQRS;
 public int SegmentsWithWideQRS;
 public int SegmentsWithT;
 public int SegmentsWithU;
 public double HRV;
 public double BPM;
 public double SDNN;
 public String SDNNL;
 public double RRMean;
 /**
  * Bit mask of ECG_DIAGNOSIS values; getDiagnosedCondition turns it into names.
  */
 public int DiagnosedCondition;
 public double TotalRRDurationInSec;
 @Override
 public ECGData clone() {

  ECGData t = new ECGData();
  // Double values are immutable, so copying the references gives an independent sample list.
  for (int i = 0; i < this.ECG.size(); i++) t.ECG.add(this.ECG.get(i));

  for (int i = 0; i < this.ecgSegment.size(); i++) t.ecgSegment.add(this.ecgSegment.get(i).clone());

  t.SegmentsWithNoP=this.SegmentsWithNoP;
  t.SegmentsWithMoreThanOneP=this.SegmentsWithMoreThanOneP;
  t.IrregularRhythm=this.IrregularRhythm;
  t.SegmentsWithIrregularRhythm=this.SegmentsWithIrregularRhythm;
  t.IrregularPR=this.IrregularPR;
  t.SegmentsWithIrregularPR=this.SegmentsWithIrregularPR;
  t.SegmentsWithProlongedPR=this.SegmentsWithProlongedPR;
  t.SegmentsWithIncreasingPR=this.SegmentsWithIncreasingPR;
  t.SegmentsWithNoQRS=this.SegmentsWithNoQRS;
  t.SegmentsWithShortQRS=this.SegmentsWithShortQRS;
  t.SegmentsWithWideQRS=this.SegmentsWithWideQRS;
  t.SegmentsWithT=this.SegmentsWithT;
  t.SegmentsWithU=this.SegmentsWithU;
  t.HRV=this.HRV;
  t.BPM=this.BPM;
  t.SDNN=this.SDNN;
  t.SDNNL=this.SDNNL;
  t.RRMean=this.RRMean;
  t.DiagnosedCondition=this.DiagnosedCondition;
  // SampleTime is copied so the clone keeps the same sampling interval.
  t.SampleTime=this.SampleTime;
  t.TotalRRDurationInSec=this.TotalRRDurationInSec;
  return t;
 }
}
