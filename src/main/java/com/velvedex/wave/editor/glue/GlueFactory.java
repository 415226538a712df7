/*
 * Pairs one HttpGlue with a UserGlue built on that same glue, so user-property requests travel
 * through it.
 */
package com.velvedex.wave.editor.glue;

import com.velvedex.wave.glue.HttpGlue;

public class GlueFactory {

    private HttpGlue _httpGlue;
    private UserGlue _userGlue;

    public GlueFactory(HttpGlue httpGlue) {
        _httpGlue = httpGlue;
        _userGlue = new UserGlue(httpGlue);
    }

    public HttpGlue getHttpGlue() {
        return _httpGlue;
    }

    public UserGlue getUserGlue() {
        return _userGlue;
    }
}
