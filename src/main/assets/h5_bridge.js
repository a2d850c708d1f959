(function () {
    if (window.AlipayJSBridge) {
        return;
    }
    console.log("begin load AlipayJSBridge");
    var callbacks = {};
    var nextId = 0;
    window.AlipayJSBridge = {
        call: function (func, param, callback) {
            if (typeof param === 'function') {
                callback = param;
                param = {};
            }
            var clientId = '' + (++nextId) + '_' + new Date().getTime();
            if (typeof callback === 'function') {
                callbacks[clientId] = callback;
            }
            window.__ariver_native_bridge__.postMessage(JSON.stringify({
                func: func,
                param: param || {},
                clientId: clientId,
                viewId: '{APVIEWID}',
                token: '{bridge_token}'
            }));
        },
        _invokeJS: function (clientId, response) {
            var callback = callbacks[clientId];
            if (callback) {
                callback(response);
            }
        }
    };
    AlipayJSBridge.startupParams='{startupParams}';
    var ready = document.createEvent('Events');
    ready.initEvent('AlipayJSBridgeReady', false, false);
    document.dispatchEvent(ready);
})();
