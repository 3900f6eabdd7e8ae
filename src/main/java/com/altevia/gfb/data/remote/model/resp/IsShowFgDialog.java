/*
 * Pairs a popup switch held as an int, which starts at 0 before any setter runs, with a
 * PlateInfoDTO that stays null until set.
 */
package com.altevia.gfb.data.remote.model.resp;

public class IsShowFgDialog {

    private int isShowPopup = 0;
    private PlateInfoDTO plateInfoDTO;

    public int getIsShowPopup() {
        return isShowPopup;
    }

    public void setIsShowPopup(int isShowPopup) {
        this.isShowPopup = isShowPopup;
    }

    public PlateInfoDTO getPlateInfoDTO() {
        return plateInfoDTO;
    }

    public void setPlateInfoDTO(PlateInfoDTO plateInfoDTO) {
        this.plateInfoDTO = plateInfoDTO;
    }


}
