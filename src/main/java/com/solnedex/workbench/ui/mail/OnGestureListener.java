package com.solnedex.workbench.ui.mail;

/**
 * 内部用于表示手势
 */
public interface OnGestureListener {
	/** 
     * 缩放 
     * @param fX 缩放因子 
     */  
    void onScale(float fX, float fScaleCenterX, float fScaleCenterY);  
    
    
    /** 
     * 移动 
     * @param fdX 位移长度 
     */  
    void onDrag(float fdX, float fdY);
    
	
	/** 
     * 拖动 

     * @param fVeX 平移速度 
     * @param fVeY 平移速度 
     */  
    void onFling(float startX, float startY, float fVeX, float fVeY);
}
