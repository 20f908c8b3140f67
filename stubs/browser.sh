#!/bin/sh
# Stand-in for the web browser that SiteLauncher starts when the system property "browser" names
# this script (-Dbrowser=.../stubs/browser.sh). It opens nothing: it prints the address it was given
# and appends it to browser.log in the working folder (or the file named by BROWSER_LOG).
echo "browser stand-in opened: $1" | tee -a "${BROWSER_LOG:-browser.log}"
