package com.obtenix.chexian.view.PullRefreshlistView;

/**
 * Contract for a pull-to-refresh header or footer view. Callers report pull progress through
 * onPull and read or write the current State through getState and setState.
 */
public interface ILoadingLayout {

    /**
     * Display states of a loading layout. NONE is the starting value before any pull. LOADING is
     * deprecated, so new code should avoid setting it.
     */
    public enum State {
    	
        /**
         * Initial state
         */
        NONE,	//初始出始状态
        
        /**
         * When the UI is in a state which means that user is not interacting
         * with the Pull-to-Refresh function.
         */
        RESET, //非拉动刷新状态
        
        /**
         * When the UI is in a state which means that the user has pulled a
         * little bit..
         */
        PULL_TO_REFRESH,//正在下拉刷新，准备刷新
        
        /**
         * When the UI is in a state which means that the user has pulled enough
         * to trigger a refresh when he lets go.
         */
        RELEASE_TO_REFRESH,//拉动超过头部显示的范围，松手时刷新
        
        /**
         * When the UI is currently refreshing, caused by a pull gesture.
         */
        REFRESHING,//正在刷新
        
        /**
         * Deprecated state.
         */
        @Deprecated
        LOADING,
        
        /**
         * The state to show that no more data to load
         */
        NO_MORE_DATA//没有加载更多
    }

    /**
     * Get content size of the Loading Layout. <br/>
     * <br/>
     * For Header and Footer, we return the Header/Footer Height. For
     * Horizontal, we return the Header/Footer Width.
     * 
     * @return - The height of layout for Vertical, or width of layout for
     *         horizontal.
     */
    public int getContentSize();//获取刷新区域大小

    /**
     * Pull to Refresh has been pulled, so change the layout. <br/>
     * <br/>
     * You need to change the UI from Reset to some.
     * 
     * @param scaleOfLayout
     *            - A value indicating how far the user has pulled.
     */
    public void onPull(float scaleOfLayout);//数据改变绘制UI

    /**
     * Get current Loading Layout state
     * 
     * @return Current State
     */
    public State getState(); //获取显示状态

    /**
     * Set the current Loading Layout state
     * 
     * @param state
     */
	public void setState(State state);
}
