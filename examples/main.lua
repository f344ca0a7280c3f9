-- What an app's script does with the plug-in; ExampleRunner runs it in the stand-in runtime.
local startapp = require "plugin.startapp"

local function listener(event)
    print("event: name=" .. event.name .. " provider=" .. event.provider .. " phase=" .. event.phase
        .. " type=" .. tostring(event.type) .. " isError=" .. tostring(event.isError)
        .. " response=" .. tostring(event.response))
end

startapp.init(listener, {appId = "example-app-id", enableReturnAds = true})
startapp.load("interstitial")
startapp.load("rewardedVideo")
print("isLoaded interstitial: " .. tostring(startapp.isLoaded("interstitial")))
print("isLoaded rewardedVideo: " .. tostring(startapp.isLoaded("rewardedVideo")))
startapp.show("interstitial", {tag = "menu"})
startapp.show("rewardedVideo")
startapp.show("banner", {yAlign = "top", bannerType = "standard"})
startapp.hide()
startapp.showSplash({theme = "dark", appName = "Example", orientation = "portrait"})
startapp.setUserConsent({consentType = "pas", timestamp = os.time(), enabled = true})
startapp.load("nosuchtype") -- a mistake: the plug-in logs it
