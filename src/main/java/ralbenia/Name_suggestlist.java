/*
 * Maps a game code and a field type code to a fixed list of name suggestions, stored as static
 * string arrays of node names, material names and extra-string values. Game code 3 reads only from
 * the MW list, and every other game code reads from the Ob lists.
 */
package ralbenia;

public class Name_suggestlist
{
  /**
   * Ob_Nodes differs from MW_Nodes by naming the neck bone Neck1 and by adding the UpperArmTwist
   * and ForearmTwist bones on each side.
   */
  static String [] Ob_Nodes     = {"Scene Root","Bip01 Pelvis","Bip01 Spine","Bip01 Spine1","Bip01 Spine2","Bip01 Neck1","Bip01 Head","Bip01 L Thigh","Bip01 L Calf","Bip01 L Foot","Bip01 L Toe0","Bip01 L Clavicle","Bip01 L UpperArm","Bip01 L UpperArmTwist","Bip01 L Forearm","Bip01 L ForearmTwist","Bip01 L Hand","Bip01 L Finger0","Bip01 L Finger01","Bip01 L Finger02","Bip01 L Finger1","Bip01 L Finger11","Bip01 L Finger12","Bip01 L Finger2","Bip01 L Finger21","Bip01 L Finger22","Bip01 L Finger3","Bip01 L Finger31","Bip01 L Finger32","Bip01 L Finger4","Bip01 L Finger41","Bip01 L Finger42","Bip01 R Thigh","Bip01 R Calf","Bip01 R Foot","Bip01 R Toe0","Bip01 R Clavicle","Bip01 R UpperArm","Bip01 R UpperArmTwist","Bip01 R Forearm","Bip01 R ForearmTwist","Bip01 R Hand","Bip01 R Finger0","Bip01 R Finger01","Bip01 R Finger02","Bip01 R Finger1","Bip01 R Finger11","Bip01 R Finger12","Bip01 R Finger2","Bip01 R Finger21","Bip01 R Finger22","Bip01 R Finger3","Bip01 R Finger31","Bip01 R Finger32","Bip01 R Finger4","Bip01 R Finger41","Bip01 R Finger42",};
  static String [] Ob_Material  = { "skin","EnvMap2" };
  static String [] Ob_strextra  = { "Prn" };
  static String [] MW_Nodes     = {"Scene Root","Bip01 Pelvis","Bip01 Spine","Bip01 Spine1","Bip01 Spine2","Bip01 Neck","Bip01 Head","Bip01 L Thigh","Bip01 L Calf","Bip01 L Foot","Bip01 L Toe0","Bip01 L Clavicle","Bip01 L UpperArm","Bip01 L Forearm","Bip01 L Hand","Bip01 L Finger0","Bip01 L Finger01","Bip01 L Finger02","Bip01 L Finger1","Bip01 L Finger11","Bip01 L Finger12","Bip01 L Finger2","Bip01 L Finger21","Bip01 L Finger22","Bip01 R Thigh","Bip01 R Calf","Bip01 R Foot","Bip01 R Toe0","Bip01 R Clavicle","Bip01 R UpperArm","Bip01 R Forearm","Bip01 R Hand","Bip01 R Finger0","Bip01 R Finger01","Bip01 R Finger02","Bip01 R Finger1","Bip01 R Finger11","Bip01 R Finger12","Bip01 R Finger2","Bip01 R Finger21","Bip01 R Finger22",};

  /**
   * Returns the shared static array itself, not a copy, so a caller that writes into it changes
   * later suggestions too; an unmatched pair yields null.
   */
  public static String [] Suggest(int Game,int type)
  {
    String[] ret = null;
    // For example, Suggest(3, 1) gives MW_Nodes and Suggest(3, 6) gives null, while Suggest(0, 6)
    // gives Ob_Material and Suggest(0, 11) gives Ob_strextra.
    if( Game == 3 )
    {
      if( type == 1 ) ret = MW_Nodes;
    }
    else
    {
      if( type == 1 )  ret = Ob_Nodes;
      if( type == 6 )  ret = Ob_Material;
      if( type == 11 ) ret = Ob_strextra;
    }
    return ret;
  }
}
