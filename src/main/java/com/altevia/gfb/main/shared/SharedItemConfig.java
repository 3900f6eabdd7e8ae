package com.altevia.gfb.main.shared;

import java.util.List;

/**
 * One entry of assets/shared_config.json: the ISharedApi class that shares, and the scenes it
 * offers (each a type, a label and a mipmap icon name).
 */
public class SharedItemConfig {

    private String className;
    private List<SceneBean> scene;

    public String getClassName() {
        return className;
    }

    public List<SceneBean> getScene() {
        return scene;
    }

    public static class SceneBean {

        private String scene;
        private String sceneText;
        private String sceneIcon;

        public String getScene() {
            return scene;
        }

        public String getSceneText() {
            return sceneText;
        }

        public String getSceneIcon() {
            return sceneIcon;
        }
    }
}
