/*
 * Lists who sent an entry, per media kind, plus a section header.
 */
package com.nordario.common.sip;

public enum ChatUserType {

    SELF, OTHER, MEDIAImageSELF, MEDIAImageOTHER,MediaAudioSelf,MediaAudioOther, MediaVideoSelf,MediaVideoOther,SectionHeader;


}
