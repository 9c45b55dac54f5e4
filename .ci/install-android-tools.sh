#!/bin/bash
# Debian's aapt and the API-29 framework-res.apk that the build links against
set -euo pipefail
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
    apt-get update
    DEBIAN_FRONTEND=noninteractive apt-get install -y aapt android-framework-res
fi
